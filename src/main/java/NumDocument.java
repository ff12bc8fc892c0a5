import javax.swing.text.AttributeSet;
import javax.swing.text.PlainDocument;

class NumDocument extends PlainDocument{
	int min=0;
	int max=0;
	NumDocument(int min,int max){
		super();
		this.min=min;
		this.max=max;
	}
	void setMaxAndMin(int min,int max){
		this.min=min;
		this.max=max;
	}

	/**
	 * Every character of str must be a digit. Input is taken only while the text has at most 3
	 * characters; anything else is dropped.
	 */
	public void insertString(int offs,String str,AttributeSet attributes){
		int textNum=min;
		int outFlag=0;//1:内容超出范围，需替换为边界值
		if(str.matches("[0-9]+")&&getLength()<=3){
			try{
				String sbuf=getText(0,getLength());
				sbuf=sbuf.substring(0,offs)+str+sbuf.substring(offs);
				textNum=Integer.parseInt(sbuf);
				// Raising to min happens only once a third digit arrives. This lets a partial
				// value such as "3" on the way to "30" be typed.
				if(textNum<min&&getLength()==2){
					textNum=min;outFlag=1;
				}
				// With max 300, typing "0" after "31" gives 310, so the whole text is replaced
				// with "300".
				if(textNum>max){
					textNum=max;outFlag=1;
				}
			}catch(Exception e){
				outFlag=0;
			}
			if(outFlag==1){
				try{
					remove(0,getLength());
					super.insertString(0,String.valueOf(textNum),attributes);
				}catch(Exception e){
					outFlag=0;
				}
			}
			if(outFlag==0){
				try{
					super.insertString(offs,str,attributes);
				}catch(Exception e){
				}
			}
		}
	}
}
