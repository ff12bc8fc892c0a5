/**
 * Fixes languageMode to chsMode (0); engMode (1) is the alternative.
 */
class LanguageMode{
	static final int engMode=1;//1:国际版语言 0:中文版语言
	
	static final int chsMode=0;
	
	static final int languageMode=chsMode;
}
