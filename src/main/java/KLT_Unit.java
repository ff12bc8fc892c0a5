/**
 * Shared static unit settings: juLi selects kilometres (the default) or miles, and uniteDFlag,
 * starting at index 1, picks one entry from the three-element uniteDistance and uniteTime tables.
 */
class KLT_Unit{
	static final int gongLi=1;
	static final int mile=2;
	static int juLi=gongLi;
	static final int isV=0;
	static final int uniteDFlag_xiao=isV;
	static final int uniteDFlag_zhong=isV+1;
	static final int uniteDFlag_da=isV+2;
	static final int uniteDFlag_NumMax=isV+3;

	static final double[] uniteDistance={0.01,0.02,0.025};
	static final int[] uniteTime={2*60*1000,3*60*1000,5*60*1000};
	static int uniteDFlag=uniteDFlag_zhong;
	static String versionStr="V1.9.5";
}
