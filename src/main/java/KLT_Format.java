/*
 * Formats numbers with a DecimalFormat pattern, adding one leading space to any result shorter
 * than six characters.
 */
import java.text.DecimalFormat;

class KLT_Format{
	DecimalFormat format;
	KLT_Format(String pattern){
		format=new DecimalFormat(pattern);
	}
	public final String format(double number){
		String res=format.format(number);

		if(res.length()<6){
			res=" "+res;
		}

		return res;
	}
}
