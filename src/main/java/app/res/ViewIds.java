/*
 * Collects view identifiers as static int fields of one abstract holder so that callers can name
 * them through ViewIds. The first part is a lettered table of int literals. The rest copies ids
 * from the R.id table of org.brimeria.R, spelt either short through the import or fully qualified,
 * and both spellings resolve to the same class. No method, mutable state or call order is
 * involved: each value is fixed once the class is initialized, and being abstract the class cannot
 * be created with new.
 */
package app.res;

import org.brimeria.R;

/**
 * View identifiers as int constants.
 */
public abstract class ViewIds {
	/* All View identifiers as int constants */
	public static final int viewIdA = 2131362179;
	/**
	 * The literal table runs in blocks, one per letter: a bare viewIdX field followed by numbered
	 * variants. Suffixes run from 0 to 6 for viewIdA to viewIdD and for every lower-case block,
	 * but only from 0 to 5 for viewIdE to viewIdZ. These are constant variables, so their numbers
	 * are compiled into each reading class and stay as written however the resource tables change;
	 * an edit reaches callers only when those classes are recompiled.
	 */
	public static final int viewIdA0 = 2131362370;
	public static final int viewIdA1 = 2131362427;
	public static final int viewIdA2 = 2131362491;
	public static final int viewIdA3 = 2131362601;
	public static final int viewIdA4 = 2131362656;
	public static final int viewIdA5 = 2131362836;
	public static final int viewIdA6 = 2131363325;
	
	/**
	 * Within each block the numbers rise with the suffix, and each column rises with the letter.
	 * The bare fields run from viewIdA at 2131362179 to viewIdZ at 2131362222, and the 0 column
	 * runs from viewIdA0 at 2131362370 to viewIdZ0 at 2131362395 in steps of one.
	 */
	public static final int viewIdB = 2131362180;
	public static final int viewIdB0 = 2131362371;
	public static final int viewIdB1 = 2131362428;
	public static final int viewIdB2 = 2131362494;
	public static final int viewIdB3 = 2131362602;
	public static final int viewIdB4 = 2131362657;
	public static final int viewIdB5 = 2131362837;
	public static final int viewIdB6 = 2131363326;
	
	/**
	 * The 1 column is likewise gapless, viewIdA1 2131362427 through viewIdZ1 2131362452, one value
	 * per letter. The 2 column skips values near its start: viewIdA2 is 2131362491 but viewIdB2 is
	 * 2131362494.
	 */
	public static final int viewIdC = 2131362182;
	public static final int viewIdC0 = 2131362372;
	public static final int viewIdC1 = 2131362429;
	public static final int viewIdC2 = 2131362495;
	public static final int viewIdC3 = 2131362603;
	public static final int viewIdC4 = 2131362658;
	public static final int viewIdC5 = 2131362838;
	public static final int viewIdC6 = 2131363327;
	
	/**
	 * Upper-case column ranges do not overlap. The largest bare value, 2131362222, sits below the
	 * smallest 0 value, 2131362370, and each later column's top likewise stays below the next
	 * column's bottom, up to viewIdZ5 at 2131363094 under viewIdA6 at 2131363325.
	 */
	public static final int viewIdD = 2131362184;
	public static final int viewIdD0 = 2131362373;
	public static final int viewIdD1 = 2131362430;
	public static final int viewIdD2 = 2131362496;
	public static final int viewIdD3 = 2131362604;
	public static final int viewIdD4 = 2131362659;
	public static final int viewIdD5 = 2131362839;
	public static final int viewIdD6 = 2131363328;
	
	
	/**
	 * From viewIdE onward a block has no 6 field, because that column exists only as viewIdA6 to
	 * viewIdD6, 2131363325 to 2131363328; a reference to viewIdE6 or any later 6 field does not
	 * compile.
	 */
	public static final int viewIdE = 2131362186;
	public static final int viewIdE0 = 2131362374;
	public static final int viewIdE1 = 2131362431;
	public static final int viewIdE2 = 2131362497;
	public static final int viewIdE3 = 2131362605;
	public static final int viewIdE4 = 2131362660;
	public static final int viewIdE5 = 2131362840;
	
	public static final int viewIdF = 2131362187;
	public static final int viewIdF0 = 2131362375;
	public static final int viewIdF1 = 2131362432;
	public static final int viewIdF2 = 2131362498;
	public static final int viewIdF3 = 2131362606;
	public static final int viewIdF4 = 2131362661;
	public static final int viewIdF5 = 2131362841;
	
	public static final int viewIdG = 2131362188;
	public static final int viewIdG0 = 2131362376;
	public static final int viewIdG1 = 2131362433;
	public static final int viewIdG2 = 2131362499;
	public static final int viewIdG3 = 2131362607;
	public static final int viewIdG4 = 2131362662;
	public static final int viewIdG5 = 2131362842;
	
	public static final int viewIdH = 2131362189;
	public static final int viewIdH0 = 2131362377;
	public static final int viewIdH1 = 2131362434;
	public static final int viewIdH2 = 2131362500;
	public static final int viewIdH3 = 2131362608;
	public static final int viewIdH4 = 2131362663;
	public static final int viewIdH5 = 2131362843;
	
	public static final int viewIdI = 2131362190;
	public static final int viewIdI0 = 2131362378;
	public static final int viewIdI1 = 2131362435;
	public static final int viewIdI2 = 2131362501;
	public static final int viewIdI3 = 2131362609;
	public static final int viewIdI4 = 2131362664;
	public static final int viewIdI5 = 2131362844;
	
	public static final int viewIdJ = 2131362191;
	public static final int viewIdJ0 = 2131362379;
	public static final int viewIdJ1 = 2131362436;
	public static final int viewIdJ2 = 2131362502;
	public static final int viewIdJ3 = 2131362610;
	public static final int viewIdJ4 = 2131362665;
	public static final int viewIdJ5 = 2131362845;
	
	public static final int viewIdK = 2131362192;
	public static final int viewIdK0 = 2131362380;
	public static final int viewIdK1 = 2131362437;
	public static final int viewIdK2 = 2131362503;
	public static final int viewIdK3 = 2131362611;
	public static final int viewIdK4 = 2131362666;
	public static final int viewIdK5 = 2131362846;
	
	public static final int viewIdL = 2131362193;
	public static final int viewIdL0 = 2131362381;
	public static final int viewIdL1 = 2131362438;
	public static final int viewIdL2 = 2131362504;
	public static final int viewIdL3 = 2131362612;
	public static final int viewIdL4 = 2131362667;
	public static final int viewIdL5 = 2131362847;
	
	public static final int viewIdM = 2131362194;
	public static final int viewIdM0 = 2131362382;
	public static final int viewIdM1 = 2131362439;
	public static final int viewIdM2 = 2131362505;
	public static final int viewIdM3 = 2131362613;
	public static final int viewIdM4 = 2131362668;
	public static final int viewIdM5 = 2131362848;
	
	public static final int viewIdN = 2131362196;
	public static final int viewIdN0 = 2131362383;
	public static final int viewIdN1 = 2131362440;
	public static final int viewIdN2 = 2131362506;
	public static final int viewIdN3 = 2131362614;
	public static final int viewIdN4 = 2131362669;
	public static final int viewIdN5 = 2131362849;
	
	public static final int viewIdO = 2131362198;
	public static final int viewIdO0 = 2131362384;
	public static final int viewIdO1 = 2131362441;
	public static final int viewIdO2 = 2131362507;
	public static final int viewIdO3 = 2131362615;
	public static final int viewIdO4 = 2131362670;
	public static final int viewIdO5 = 2131362850;
	
	public static final int viewIdP = 2131362205;
	public static final int viewIdP0 = 2131362385;
	public static final int viewIdP1 = 2131362442;
	public static final int viewIdP2 = 2131362508;
	public static final int viewIdP3 = 2131362616;
	public static final int viewIdP4 = 2131362671;
	public static final int viewIdP5 = 2131362851;
	
	/**
	 * The 5 column is where the steps widen. viewIdA5 to viewIdP5 run from 2131362836 to
	 * 2131362851, one apart, then viewIdQ5 jumps to 2131362951 and viewIdV5 to 2131363001, so a
	 * field's position in this column does not give its value from a neighbour's.
	 */
	public static final int viewIdQ = 2131362206;
	public static final int viewIdQ0 = 2131362386;
	public static final int viewIdQ1 = 2131362443;
	public static final int viewIdQ2 = 2131362509;
	public static final int viewIdQ3 = 2131362617;
	public static final int viewIdQ4 = 2131362672;
	public static final int viewIdQ5 = 2131362951;
	
	public static final int viewIdR = 2131362207;
	public static final int viewIdR0 = 2131362387;
	public static final int viewIdR1 = 2131362444;
	public static final int viewIdR2 = 2131362510;
	public static final int viewIdR3 = 2131362618;
	public static final int viewIdR4 = 2131362673;
	public static final int viewIdR5 = 2131362976;
	
	public static final int viewIdS = 2131362208;
	public static final int viewIdS0 = 2131362388;
	public static final int viewIdS1 = 2131362445;
	public static final int viewIdS2 = 2131362511;
	public static final int viewIdS3 = 2131362619;
	public static final int viewIdS4 = 2131362674;
	public static final int viewIdS5 = 2131362977;
	
	public static final int viewIdT = 2131362209;
	public static final int viewIdT0 = 2131362389;
	public static final int viewIdT1 = 2131362446;
	public static final int viewIdT2 = 2131362512;
	public static final int viewIdT3 = 2131362620;
	public static final int viewIdT4 = 2131362675;
	public static final int viewIdT5 = 2131362978;
	
	public static final int viewIdU = 2131362210;
	public static final int viewIdU0 = 2131362390;
	public static final int viewIdU1 = 2131362447;
	public static final int viewIdU2 = 2131362513;
	public static final int viewIdU3 = 2131362621;
	public static final int viewIdU4 = 2131362676;
	public static final int viewIdU5 = 2131362980;
	
	public static final int viewIdV = 2131362211;
	public static final int viewIdV0 = 2131362391;
	public static final int viewIdV1 = 2131362448;
	public static final int viewIdV2 = 2131362514;
	public static final int viewIdV3 = 2131362622;
	public static final int viewIdV4 = 2131362677;
	public static final int viewIdV5 = 2131363001;
	
	public static final int viewIdW = 2131362214;
	public static final int viewIdW0 = 2131362392;
	public static final int viewIdW1 = 2131362449;
	public static final int viewIdW2 = 2131362515;
	public static final int viewIdW3 = 2131362623;
	public static final int viewIdW4 = 2131362678;
	public static final int viewIdW5 = 2131363002;
	
	/**
	 * viewIdX3 is 2131362625, after viewIdW3 at 2131362623; this is the one break in a 3 column
	 * that otherwise steps by one from 2131362601. The 4 column, viewIdA4 at 2131362656 to
	 * viewIdZ4 at 2131362681, has no break.
	 */
	public static final int viewIdX = 2131362215;
	public static final int viewIdX0 = 2131362393;
	public static final int viewIdX1 = 2131362450;
	public static final int viewIdX2 = 2131362516;
	public static final int viewIdX3 = 2131362625;
	public static final int viewIdX4 = 2131362679;
	public static final int viewIdX5 = 2131363003;
	
	/**
	 * viewIdY5 and viewIdZ5, 2131363093 and 2131363094, are the top of the 5 column. In the bare
	 * column viewIdY follows viewIdX by six, 2131362215 to 2131362221, a step exceeded only by the
	 * seven from viewIdO to viewIdP.
	 */
	public static final int viewIdY = 2131362221;
	public static final int viewIdY0 = 2131362394;
	public static final int viewIdY1 = 2131362451;
	public static final int viewIdY2 = 2131362517;
	public static final int viewIdY3 = 2131362626;
	public static final int viewIdY4 = 2131362680;
	public static final int viewIdY5 = 2131363093;
	
	public static final int viewIdZ = 2131362222;
	public static final int viewIdZ0 = 2131362395;
	public static final int viewIdZ1 = 2131362452;
	public static final int viewIdZ2 = 2131362518;
	public static final int viewIdZ3 = 2131362627;
	public static final int viewIdZ4 = 2131362681;
	public static final int viewIdZ5 = 2131363094;
	
	
	/**
	 * The lower-case blocks, viewIdLowerA to viewIdLowerZ, all carry suffixes 0 to 6 and follow
	 * the same rule of numbers rising by suffix and by letter, with bare values running from
	 * 2131361868 to 2131362175.
	 */
	public static final int viewIdLowerA = 2131361868;
	public static final int viewIdLowerA0 = 2131362227;
	public static final int viewIdLowerA1 = 2131362396;
	public static final int viewIdLowerA2 = 2131362453;
	public static final int viewIdLowerA3 = 2131362519;
	public static final int viewIdLowerA4 = 2131362628;
	public static final int viewIdLowerA5 = 2131362682;
	public static final int viewIdLowerA6 = 2131363095;
	
	/**
	 * Read column by column, the two tables interleave: each lower-case column sits just below the
	 * upper-case column of the same suffix. For example, viewIdLowerZ0 is 2131362369 and viewIdA0
	 * is 2131362370, and viewIdLowerZ1 is 2131362426 against viewIdA1 at 2131362427.
	 */
	public static final int viewIdLowerB = 2131361869;
	public static final int viewIdLowerB0 = 2131362228;
	public static final int viewIdLowerB1 = 2131362397;
	public static final int viewIdLowerB2 = 2131362454;
	public static final int viewIdLowerB3 = 2131362520;
	public static final int viewIdLowerB4 = 2131362629;
	public static final int viewIdLowerB5 = 2131362683;
	public static final int viewIdLowerB6 = 2131363096;
	
	/**
	 * In the order lower bare, upper bare, lower 0, upper 0 and so on up to upper 6, every literal
	 * in the file is larger than the one before it, so no literal here equals another.
	 */
	public static final int viewIdLowerC = 2131361870;
	public static final int viewIdLowerC0 = 2131362282;
	public static final int viewIdLowerC1 = 2131362398;
	public static final int viewIdLowerC2 = 2131362455;
	public static final int viewIdLowerC3 = 2131362521;
	public static final int viewIdLowerC4 = 2131362630;
	public static final int viewIdLowerC5 = 2131362684;
	public static final int viewIdLowerC6 = 2131363213;
	
	/**
	 * viewIdLowerD jumps to 2131361946 from viewIdLowerC at 2131361870, and viewIdLowerT jumps to
	 * 2131362089, so the lower bare column has far wider gaps than the upper-case bare values,
	 * whose largest step is seven.
	 */
	public static final int viewIdLowerD = 2131361946;
	public static final int viewIdLowerD0 = 2131362347;
	public static final int viewIdLowerD1 = 2131362399;
	public static final int viewIdLowerD2 = 2131362456;
	public static final int viewIdLowerD3 = 2131362522;
	public static final int viewIdLowerD4 = 2131362631;
	public static final int viewIdLowerD5 = 2131362685;
	public static final int viewIdLowerD6 = 2131363215;
	
	public static final int viewIdLowerE = 2131361947;
	public static final int viewIdLowerE0 = 2131362348;
	public static final int viewIdLowerE1 = 2131362400;
	public static final int viewIdLowerE2 = 2131362457;
	public static final int viewIdLowerE3 = 2131362523;
	public static final int viewIdLowerE4 = 2131362632;
	public static final int viewIdLowerE5 = 2131362686;
	public static final int viewIdLowerE6 = 2131363216;
	
	public static final int viewIdLowerF = 2131361948;
	public static final int viewIdLowerF0 = 2131362349;
	public static final int viewIdLowerF1 = 2131362401;
	public static final int viewIdLowerF2 = 2131362458;
	public static final int viewIdLowerF3 = 2131362524;
	public static final int viewIdLowerF4 = 2131362633;
	public static final int viewIdLowerF5 = 2131362687;
	public static final int viewIdLowerF6 = 2131363217;
	
	/**
	 * The lower-case 1 column steps mostly by one but skips at G, M, R and U; viewIdLowerG1 is
	 * 2131362404, three above viewIdLowerF1 at 2131362401.
	 */
	public static final int viewIdLowerG = 2131361949;
	public static final int viewIdLowerG0 = 2131362350;
	public static final int viewIdLowerG1 = 2131362404;
	public static final int viewIdLowerG2 = 2131362459;
	public static final int viewIdLowerG3 = 2131362525;
	public static final int viewIdLowerG4 = 2131362634;
	public static final int viewIdLowerG5 = 2131362688;
	public static final int viewIdLowerG6 = 2131363233;
	
	public static final int viewIdLowerH = 2131361952;
	public static final int viewIdLowerH0 = 2131362351;
	public static final int viewIdLowerH1 = 2131362405;
	public static final int viewIdLowerH2 = 2131362460;
	public static final int viewIdLowerH3 = 2131362526;
	public static final int viewIdLowerH4 = 2131362635;
	public static final int viewIdLowerH5 = 2131362689;
	public static final int viewIdLowerH6 = 2131363234;
	
	public static final int viewIdLowerI = 2131361953;
	public static final int viewIdLowerI0 = 2131362352;
	public static final int viewIdLowerI1 = 2131362406;
	public static final int viewIdLowerI2 = 2131362461;
	public static final int viewIdLowerI3 = 2131362527;
	public static final int viewIdLowerI4 = 2131362636;
	public static final int viewIdLowerI5 = 2131362690;
	public static final int viewIdLowerI6 = 2131363283;
	
	/**
	 * The lower 5 column stays one apart from viewIdLowerA5 at 2131362682 to viewIdLowerI5 at
	 * 2131362690, then viewIdLowerJ5 jumps to 2131362695.
	 */
	public static final int viewIdLowerJ = 2131361954;
	public static final int viewIdLowerJ0 = 2131362353;
	public static final int viewIdLowerJ1 = 2131362407;
	public static final int viewIdLowerJ2 = 2131362462;
	public static final int viewIdLowerJ3 = 2131362528;
	public static final int viewIdLowerJ4 = 2131362637;
	public static final int viewIdLowerJ5 = 2131362695;
	public static final int viewIdLowerJ6 = 2131363284;
	
	public static final int viewIdLowerK = 2131361955;
	public static final int viewIdLowerK0 = 2131362354;
	public static final int viewIdLowerK1 = 2131362408;
	public static final int viewIdLowerK2 = 2131362463;
	public static final int viewIdLowerK3 = 2131362529;
	public static final int viewIdLowerK4 = 2131362638;
	public static final int viewIdLowerK5 = 2131362696;
	public static final int viewIdLowerK6 = 2131363285;
	
	public static final int viewIdLowerL = 2131361956;
	public static final int viewIdLowerL0 = 2131362355;
	public static final int viewIdLowerL1 = 2131362409;
	public static final int viewIdLowerL2 = 2131362464;
	public static final int viewIdLowerL3 = 2131362530;
	public static final int viewIdLowerL4 = 2131362639;
	public static final int viewIdLowerL5 = 2131362697;
	public static final int viewIdLowerL6 = 2131363286;
	
	public static final int viewIdLowerM = 2131361957;
	public static final int viewIdLowerM0 = 2131362356;
	public static final int viewIdLowerM1 = 2131362411;
	public static final int viewIdLowerM2 = 2131362466;
	public static final int viewIdLowerM3 = 2131362531;
	public static final int viewIdLowerM4 = 2131362640;
	public static final int viewIdLowerM5 = 2131362698;
	public static final int viewIdLowerM6 = 2131363287;
	
	public static final int viewIdLowerN = 2131361958;
	public static final int viewIdLowerN0 = 2131362357;
	public static final int viewIdLowerN1 = 2131362412;
	public static final int viewIdLowerN2 = 2131362467;
	public static final int viewIdLowerN3 = 2131362532;
	public static final int viewIdLowerN4 = 2131362641;
	public static final int viewIdLowerN5 = 2131362699;
	public static final int viewIdLowerN6 = 2131363288;
	
	public static final int viewIdLowerO = 2131361959;
	public static final int viewIdLowerO0 = 2131362358;
	public static final int viewIdLowerO1 = 2131362413;
	public static final int viewIdLowerO2 = 2131362469;
	public static final int viewIdLowerO3 = 2131362533;
	public static final int viewIdLowerO4 = 2131362642;
	public static final int viewIdLowerO5 = 2131362700;
	public static final int viewIdLowerO6 = 2131363289;
	
	public static final int viewIdLowerP = 2131361960;
	public static final int viewIdLowerP0 = 2131362359;
	public static final int viewIdLowerP1 = 2131362414;
	public static final int viewIdLowerP2 = 2131362471;
	public static final int viewIdLowerP3 = 2131362534;
	public static final int viewIdLowerP4 = 2131362644;
	public static final int viewIdLowerP5 = 2131362701;
	public static final int viewIdLowerP6 = 2131363290;
	
	public static final int viewIdLowerQ = 2131361961;
	public static final int viewIdLowerQ0 = 2131362360;
	public static final int viewIdLowerQ1 = 2131362415;
	public static final int viewIdLowerQ2 = 2131362473;
	public static final int viewIdLowerQ3 = 2131362535;
	public static final int viewIdLowerQ4 = 2131362646;
	public static final int viewIdLowerQ5 = 2131362702;
	public static final int viewIdLowerQ6 = 2131363291;
	
	/**
	 * viewIdLowerR6 is 2131363315, well above viewIdLowerQ6 at 2131363291; from there the 6 column
	 * steps by two and then by one up to viewIdLowerZ6 at 2131363324.
	 */
	public static final int viewIdLowerR = 2131361971;
	public static final int viewIdLowerR0 = 2131362361;
	public static final int viewIdLowerR1 = 2131362417;
	public static final int viewIdLowerR2 = 2131362474;
	public static final int viewIdLowerR3 = 2131362536;
	public static final int viewIdLowerR4 = 2131362647;
	public static final int viewIdLowerR5 = 2131362705;
	public static final int viewIdLowerR6 = 2131363315;
	
	public static final int viewIdLowerS = 2131361972;
	public static final int viewIdLowerS0 = 2131362362;
	public static final int viewIdLowerS1 = 2131362418;
	public static final int viewIdLowerS2 = 2131362477;
	public static final int viewIdLowerS3 = 2131362537;
	public static final int viewIdLowerS4 = 2131362648;
	public static final int viewIdLowerS5 = 2131362707;
	public static final int viewIdLowerS6 = 2131363317;
	
	/**
	 * viewIdLowerT3 is 2131362538 but viewIdLowerU3 is 2131362595, the widest step in the lower 3
	 * column. Apart from that step, A3 to T3 run one apart from 2131362519.
	 */
	public static final int viewIdLowerT = 2131362089;
	public static final int viewIdLowerT0 = 2131362363;
	public static final int viewIdLowerT1 = 2131362419;
	public static final int viewIdLowerT2 = 2131362483;
	public static final int viewIdLowerT3 = 2131362538;
	public static final int viewIdLowerT4 = 2131362649;
	public static final int viewIdLowerT5 = 2131362709;
	public static final int viewIdLowerT6 = 2131363318;
	
	public static final int viewIdLowerU = 2131362090;
	public static final int viewIdLowerU0 = 2131362364;
	public static final int viewIdLowerU1 = 2131362421;
	public static final int viewIdLowerU2 = 2131362484;
	public static final int viewIdLowerU3 = 2131362595;
	public static final int viewIdLowerU4 = 2131362650;
	public static final int viewIdLowerU5 = 2131362711;
	public static final int viewIdLowerU6 = 2131363319;
	
	public static final int viewIdLowerV = 2131362091;
	public static final int viewIdLowerV0 = 2131362365;
	public static final int viewIdLowerV1 = 2131362422;
	public static final int viewIdLowerV2 = 2131362485;
	public static final int viewIdLowerV3 = 2131362596;
	public static final int viewIdLowerV4 = 2131362651;
	public static final int viewIdLowerV5 = 2131362713;
	public static final int viewIdLowerV6 = 2131363320;
	
	public static final int viewIdLowerW = 2131362092;
	public static final int viewIdLowerW0 = 2131362366;
	public static final int viewIdLowerW1 = 2131362423;
	public static final int viewIdLowerW2 = 2131362486;
	public static final int viewIdLowerW3 = 2131362597;
	public static final int viewIdLowerW4 = 2131362652;
	public static final int viewIdLowerW5 = 2131362714;
	public static final int viewIdLowerW6 = 2131363321;
	
	public static final int viewIdLowerX = 2131362093;
	public static final int viewIdLowerX0 = 2131362367;
	public static final int viewIdLowerX1 = 2131362424;
	public static final int viewIdLowerX2 = 2131362488;
	public static final int viewIdLowerX3 = 2131362598;
	public static final int viewIdLowerX4 = 2131362653;
	public static final int viewIdLowerX5 = 2131362716;
	public static final int viewIdLowerX6 = 2131363322;
	
	public static final int viewIdLowerY = 2131362094;
	public static final int viewIdLowerY0 = 2131362368;
	public static final int viewIdLowerY1 = 2131362425;
	public static final int viewIdLowerY2 = 2131362489;
	public static final int viewIdLowerY3 = 2131362599;
	public static final int viewIdLowerY4 = 2131362654;
	public static final int viewIdLowerY5 = 2131362717;
	public static final int viewIdLowerY6 = 2131363323;
	
	/**
	 * viewIdLowerZ closes the lower bare column at 2131362175, four below viewIdA at 2131362179,
	 * which opens the upper bare column.
	 */
	public static final int viewIdLowerZ = 2131362175;
	public static final int viewIdLowerZ0 = 2131362369;
	public static final int viewIdLowerZ1 = 2131362426;
	public static final int viewIdLowerZ2 = 2131362490;
	public static final int viewIdLowerZ3 = 2131362600;
	public static final int viewIdLowerZ4 = 2131362655;
	public static final int viewIdLowerZ5 = 2131362718;
	public static final int viewIdLowerZ6 = 2131363324;
	
  /**
   * From here each field copies an id from R.id. Several names differ only in case or separators,
   * so TOOLBAR, toolbar and viewIdToolbar are three fields holding R.id.toolbar, evro_tix_toolbar
   * and onboarding_toolbar. A spelling slip in a caller therefore picks another view's id without
   * any compile error.
   */
  public static final int badge = R.id.badge;
  public static final int barrier = R.id.barrier;
  public static final int barrier_list_button = R.id.barrier_list_button;
  public static final int barrier_list_recycler_view = R.id.barrier_list_recycler_view;
  public static final int icon = R.id.icon;
  /**
   * The image_text_row_ ids keep the row prefix in camel case, as imageTextRowAvatar reads
   * image_text_row_avatar. The fields image_text_icon, subtitle_view and image_text_title_view
   * further down read their own resources and do not alias these.
   */
  public static final int imageTextRowAvatar = R.id.image_text_row_avatar;
  public static final int imageTextRowSubtitleText = R.id.image_text_row_subtitle_text;
  public static final int imageTextRowTitleText = R.id.image_text_row_title_text;
  public static final int label = R.id.label;
  /**
   * textView and textView2 read text_view and text_view2, while the snake-case field text_view
   * further down reads rn_mood_text, so the two spellings yield different ids.
   */
  public static final int textView = R.id.text_view;
  public static final int textView2 = R.id.text_view2;
  public static final int thumbnail = R.id.thumbnail;
  public static final int title = R.id.title;
  /**
   * SETTINGS_CONTAINER reads settings_container, which is not the id held by FRAGMENT_CONTAINER or
   * fragment_container below.
   */
  public static final int TOOLBAR = R.id.toolbar;
  public static final int SETTINGS_CONTAINER = R.id.settings_container;
  /**
   * The iconCard and itemRow fields keep their resource prefixes in camel case, so
   * itemRowIconStart reads item_row_icon_start. The progressList pair likewise reads
   * progress_list_indicator and progress_list_recycler.
   */
  public static final int iconCardContainer = R.id.icon_card_container;
  public static final int iconCardIcon = R.id.icon_card_icon;
  public static final int iconCardLabel = R.id.icon_card_label;
  public static final int itemRowTitle = R.id.item_row_title;
  public static final int itemRowIconStart = R.id.item_row_icon_start;
  public static final int itemRowIconEnd = R.id.item_row_icon_end;
  public static final int itemRowSubtitle = R.id.item_row_subtitle;
  public static final int progressListIndicator = R.id.progress_list_indicator;
  public static final int progressListRecycler = R.id.progress_list_recycler;
  /**
   * The runnerSettings fields map one to one onto runner_settings_ ids. They are separate from the
   * runnerControl and runnerSelector fields below, which read rn_control_ and rn_selector_ ids.
   */
  public static final int runnerSettingsTitle = R.id.runner_settings_title;
  public static final int runnerSettingsSubtitle = R.id.runner_settings_subtitle;
  public static final int runnerSettingsSlider = R.id.runner_settings_slider;
  public static final int runnerSettingsCheckBox = R.id.runner_settings_check_box;
  public static final int runnerSettingsDescription = R.id.runner_settings_description;
  public static final int runnerSettingsCancelButton = R.id.runner_settings_cancel_button;
  public static final int runnerSettingsIcon = R.id.runner_settings_icon;
  public static final int runnerSettingsPrimaryButton = R.id.runner_settings_primary_button;
  public static final int runnerSettingsSecondaryButton = R.id.runner_settings_secondary_button;
  public static final int runnerSettingsActionButton = R.id.runner_settings_action_button;
  public static final int runnerSettingsProgress = R.id.runner_settings_progress;
  public static final int runnerSettingsList = R.id.runner_settings_list;
  public static final int runnerSettingsCaption = R.id.runner_settings_caption;
  public static final int runnerSettingsDragHandle = R.id.runner_settings_drag_handle;
  public static final int runnerSettingsFooter = R.id.runner_settings_footer;
  /**
   * historyTabLayout, historyViewPager and historyList keep the history_ prefix, but tabButton
   * reads history_empty_button. workoutDay, workoutMonth, workoutDistance and workoutSummary read
   * bare workout_ ids rather than history_ ones.
   */
  public static final int historyTabLayout = R.id.history_tab_layout;
  public static final int historyViewPager = R.id.history_view_pager;
  public static final int historyList = R.id.history_list;
  public static final int tabButton = R.id.history_empty_button;
  public static final int workoutDay = R.id.workout_day;
  public static final int workoutMonth = R.id.workout_month;
  public static final int workoutDistance = R.id.workout_distance;
  public static final int workoutSummary = R.id.workout_summary;
  public static final int workoutDetails = R.id.workout_summary;
  public static final int syncCard = R.id.sync_card;
  /**
   * chartArea, chart, chartTypeButton and summary drop the history_ prefix of the ids they read.
   * summary, which reads history_summary, is unrelated to summaryItem, summaryPager and
   * summaryTabs below, which read plansb_is_item, summary_pager and summary_tabs.
   */
  public static final int chartArea = R.id.history_chart_area;
  public static final int chart = R.id.history_chart;
  public static final int chartTypeButton = R.id.history_chart_type_button;
  public static final int summary = R.id.history_summary;
  /**
   * The onboarding fields read org.brimeria.R.id and drop the onboarding_ prefix, so viewIdToolbar
   * reads onboarding_toolbar and level_0 to level_3 read onboarding_level_0 to onboarding_level_3.
   */
  public static final int viewIdToolbar = org.brimeria.R.id.onboarding_toolbar;
  public static final int viewIdScrollView = org.brimeria.R.id.onboarding_scroll_view;
  public static final int viewIdFragmentContainer = org.brimeria.R.id.onboarding_fragment_container;
  public static final int level_0 = org.brimeria.R.id.onboarding_level_0;
  public static final int level_1 = org.brimeria.R.id.onboarding_level_1;
  public static final int level_2 = org.brimeria.R.id.onboarding_level_2;
  public static final int level_3 = org.brimeria.R.id.onboarding_level_3;
  /**
   * button_continue and buttonContinue are different fields: the first reads
   * onboarding_fitness_continue and the second onboarding_weight_continue, so only the spelling
   * decides which step's button a caller gets.
   */
  public static final int button_continue = org.brimeria.R.id.onboarding_fitness_continue;
  public static final int fitnessLevelIcon = org.brimeria.R.id.onboarding_fitness_level_icon;
  public static final int fitnessLevelTitle = org.brimeria.R.id.onboarding_fitness_level_title;
  public static final int fitnessLevelRadio = org.brimeria.R.id.onboarding_fitness_level_radio;
  /**
   * lottieAnimation reads onboarding_weight_animation, not the generic animation_view read further
   * down. The location and notification pairs each split into an enable id and a continue id.
   */
  public static final int lottieAnimation = org.brimeria.R.id.onboarding_weight_animation;
  public static final int weightHeightInfo = org.brimeria.R.id.onboarding_weight_height_info;
  public static final int buttonContinue = org.brimeria.R.id.onboarding_weight_continue;
  public static final int buttonSkip = org.brimeria.R.id.onboarding_weight_skip;
  public static final int weightItem = org.brimeria.R.id.onboarding_weight_item;
  public static final int heightItem = org.brimeria.R.id.onboarding_height_item;
  public static final int locationEnableButton = org.brimeria.R.id.onboarding_location_enable;
  public static final int locationContinueButton = org.brimeria.R.id.onboarding_location_continue;
  public static final int notificationEnableButton = org.brimeria.R.id.onboarding_notification_enable;
  public static final int notificationContinueButton = org.brimeria.R.id.onboarding_notification_continue;
    /**
     * The plansb_is_ ids appear under names without that prefix: summaryItem,
     * itemSummaryTitleText, itemSummarySubtitleText and progressBar. progressBar is unrelated to
     * progressIndicator and progress_indicator further down.
     */
    public static final int summaryItem = R.id.plansb_is_item;
    public static final int itemSummaryTitleText = R.id.plansb_is_title;
    public static final int itemSummarySubtitleText = R.id.plansb_is_subtitle;
    public static final int progressBar = R.id.plansb_is_progress;
  /**
   * Most profile fields keep the profile_ prefix, but basicDataHeader, userBestsCard, bmiCard and
   * actionSettings drop it, and userPlanButton reads profile_edit_button. These fields are
   * separate from the profileHeader fields near the end, which read profile_header_ ids.
   */
  public static final int profileMotionLayout = R.id.profile_motion_layout;
  public static final int profileAppBar = R.id.profile_app_bar;
  public static final int profileToolbar = R.id.profile_toolbar;
  public static final int profileAvatar = R.id.profile_avatar;
  public static final int profilePremiumIcon = R.id.profile_premium_icon;
  public static final int profileName = R.id.profile_name;
  public static final int basicDataHeader = R.id.profile_basic_data_header;
  public static final int userBestsCard = R.id.profile_user_bests_card;
  public static final int profileUserPlan = R.id.profile_user_plan;
  public static final int bmiCard = R.id.profile_bmi_card;
  public static final int profilePremiumInfo = R.id.profile_premium_info;
  public static final int profileShoesCard = R.id.profile_shoes_card;
  public static final int userPlanButton = R.id.profile_edit_button;
  public static final int profileEndState = R.id.profile_end_state;
  public static final int actionSettings = R.id.profile_action_settings;
  /**
   * The devices fields use the fully qualified org.brimeria.R and drop the devices_ prefix:
   * flex_app_bar_layout reads devices_app_bar_layout and main_toolbar reads devices_toolbar.
   * FRAGMENT_CONTAINER reads settings_devices_container, not the generic fragment_container id.
   */
  public static final int FRAGMENT_CONTAINER = org.brimeria.R.id.settings_devices_container;
  public static final int flex_app_bar_layout = org.brimeria.R.id.devices_app_bar_layout;
  public static final int main_toolbar = org.brimeria.R.id.devices_toolbar;
  public static final int deviceList = org.brimeria.R.id.devices_list;
  public static final int rowImage = org.brimeria.R.id.devices_row_image;
  public static final int rowButton = org.brimeria.R.id.devices_row_button;
  public static final int rowDivider = org.brimeria.R.id.devices_row_divider;
  public static final int rowTitle = org.brimeria.R.id.devices_row_title;
  public static final int rowSubtitle = org.brimeria.R.id.devices_row_subtitle;
  public static final int deviceName = org.brimeria.R.id.devices_device_name;
  public static final int deviceAddress = org.brimeria.R.id.devices_device_address;
  public static final int connectionState = org.brimeria.R.id.devices_connection_state;
  public static final int bondState = org.brimeria.R.id.devices_body_location;
  public static final int rssi = org.brimeria.R.id.devices_heart_rate;
  public static final int batteryLevel = org.brimeria.R.id.devices_battery_level;
  public static final int disconnect_device = org.brimeria.R.id.devices_disconnect_device;
  /**
   * workoutEditAppBar through workoutEditToolbar read workout_edit_ ids. workoutEditFormAppBar
   * through workoutEditFormToolbar further down read separate rn_edit_ ids, so the Form infix
   * selects different views.
   */
  public static final int workoutEditAppBar = R.id.workout_edit_app_bar;
  public static final int basicInfoView = R.id.workout_edit_basic_info_view;
  public static final int workoutEditFeelCard = R.id.workout_edit_feel_card;
  public static final int workoutEditScrollView = R.id.workout_edit_scroll_view;
  public static final int workoutEditShoesCard = R.id.workout_edit_shoes_card;
  public static final int workoutEditToolbar = R.id.workout_edit_toolbar;
  /**
   * The four action_ ids keep their resource names in camel case. actionSettings above reads
   * profile_action_settings instead, and actionItemButton and its group near the end read
   * action_item_ ids.
   */
  public static final int actionDeleteWorkout = R.id.action_delete_workout;
  public static final int actionDimWorkout = R.id.action_dim_workout;
  public static final int actionEditWorkout = R.id.action_edit_workout;
  public static final int actionShowGpsData = R.id.action_show_gps_data;
  /**
   * The header_ and split_ ids map one to one in camel case, so splitElevationIcon reads
   * split_elevation_icon and splitsRecycler keeps the plural of splits_recycler.
   */
  public static final int headerBackground = R.id.header_background;
  public static final int headerData = R.id.header_data;
  public static final int headerGreeting = R.id.header_greeting;
  public static final int headerTitle = R.id.header_title;
  public static final int splitBar = R.id.split_bar;
  public static final int splitElevationIcon = R.id.split_elevation_icon;
  public static final int splitElevationText = R.id.split_elevation_text;
  public static final int splitHeaderText = R.id.split_header_text;
  public static final int splitIntervalButton = R.id.split_interval_button;
  public static final int splitLabelText = R.id.split_label_text;
  public static final int splitPaceText = R.id.split_pace_text;
  public static final int splitTrack = R.id.split_track;
  public static final int splitTypeButton = R.id.split_type_button;
  public static final int splitsRecycler = R.id.splits_recycler;
  public static final int summaryPager = R.id.summary_pager;
  public static final int summaryTabs = R.id.summary_tabs;
  /**
   * workoutSummaryBottomSheet through workoutSummaryToolbar read workout_summary_ ids, distinct
   * from the bare workout_summary id that workoutSummary reads.
   */
  public static final int workoutSummaryBottomSheet = R.id.workout_summary_bottom_sheet;
  public static final int workoutSummaryHeader = R.id.workout_summary_header;
  public static final int workoutSummaryMapContainer = R.id.workout_summary_map_container;
  public static final int workoutSummaryToolbar = R.id.workout_summary_toolbar;
    /**
     * The evro_tix_ ids appear under prefix-less names such as toolbar, headerImage, workoutList
     * and addButton. menuOpen, menuEdit and menuDelete are plain R.id values like the rest, while
     * the R.menu resource with the same evro_tix prefix is StringIds.evroTixMenu.
     */
    public static final int toolbar = R.id.evro_tix_toolbar;
    public static final int headerImage = R.id.evro_tix_header_image;
    public static final int headerCard = R.id.evro_tix_header_card;
    public static final int workoutList = R.id.evro_tix_list;
    public static final int addButton = R.id.evro_tix_add;
    public static final int menuOpen = R.id.evro_tix_menu_open;
    public static final int menuEdit = R.id.evro_tix_menu_edit;
    public static final int menuDelete = R.id.evro_tix_menu_delete;
    /**
     * workoutTitle, workoutDuration and workoutZones read evro_tix_item_ ids, not workout_ ones,
     * even though they share the workout prefix with workoutDay and its neighbours above.
     */
    public static final int workoutTitle = R.id.evro_tix_item_title;
    public static final int workoutDuration = R.id.evro_tix_item_duration;
    public static final int workoutZones = R.id.evro_tix_item_zones;
  /**
   * The dialog fields drop the edit part of their dialog_edit_ resource names: dialogHeader reads
   * dialog_edit_header and dialogInfoIcon reads dialog_edit_info_icon, while dialogEditText reads
   * dialog_edit_text.
   */
  public static final int dialogHeader = R.id.dialog_edit_header;
  public static final int dialogDescription = R.id.dialog_edit_description;
  public static final int dialogInputLayout = R.id.dialog_edit_input_layout;
  public static final int dialogEditText = R.id.dialog_edit_text;
  public static final int dialogInfo = R.id.dialog_edit_info;
  public static final int dialogInfoIcon = R.id.dialog_edit_info_icon;
  /**
   * The edit_items_form_ ids give four item and divider pairs, numbered in words from First to
   * Fourth, plus one checkbox and one footer; each field keeps its resource prefix in camel case.
   */
  public static final int editItemsFormSectionTitle = R.id.edit_items_form_section_title;
  public static final int editItemsFormFirstItem = R.id.edit_items_form_first_item;
  public static final int editItemsFormFirstDivider = R.id.edit_items_form_first_divider;
  public static final int editItemsFormSecondItem = R.id.edit_items_form_second_item;
  public static final int editItemsFormSecondDivider = R.id.edit_items_form_second_divider;
  public static final int editItemsFormThirdItem = R.id.edit_items_form_third_item;
  public static final int editItemsFormThirdDivider = R.id.edit_items_form_third_divider;
  public static final int editItemsFormFourthItem = R.id.edit_items_form_fourth_item;
  public static final int editItemsFormFourthDivider = R.id.edit_items_form_fourth_divider;
  public static final int editItemsFormCheckbox = R.id.edit_items_form_checkbox;
  public static final int editItemsFormFooter = R.id.edit_items_form_footer;
  /**
   * The workout_charts_ ids keep their prefix. Each of the three numbered charts pairs with a
   * title id, while the combined and zone-duration charts have no title field here.
   */
  public static final int workoutChartsCombinedChart = R.id.workout_charts_combined_chart;
  public static final int workoutChartsFirstChart = R.id.workout_charts_first_chart;
  public static final int workoutChartsFirstChartTitle = R.id.workout_charts_first_chart_title;
  public static final int workoutChartsFooterText = R.id.workout_charts_footer_text;
  public static final int workoutChartsSecondChart = R.id.workout_charts_second_chart;
  public static final int workoutChartsSecondChartTitle = R.id.workout_charts_second_chart_title;
  public static final int workoutChartsSpacer = R.id.workout_charts_spacer;
  public static final int workoutChartsSummaryText = R.id.workout_charts_summary_text;
  public static final int workoutChartsThirdChart = R.id.workout_charts_third_chart;
  public static final int workoutChartsThirdChartTitle = R.id.workout_charts_third_chart_title;
  public static final int workoutChartsZoneDurationChart = R.id.workout_charts_zone_duration_chart;
  /**
   * The dataHeaderScroll fields read data_header_scroll_ ids and are distinct from dataHeader
   * further down, which reads rn_edit_data_header.
   */
  public static final int dataHeaderScrollHeader = R.id.data_header_scroll_header;
  public static final int dataHeaderScrollIcon = R.id.data_header_scroll_icon;
  public static final int dataHeaderScrollTitle = R.id.data_header_scroll_title;
  public static final int dataHeaderScrollListItem = R.id.data_header_scroll_list_item;
  /**
   * From image_text_icon to guideline_five, each field name is the same as its resource name, so
   * lottie_progress_indicator reads lottie_progress_indicator and one spelling serves both layout
   * and code.
   */
  public static final int image_text_icon = R.id.image_text_icon;
  public static final int subtitle_view = R.id.subtitle_view;
  public static final int image_text_title_view = R.id.image_text_title_view;
  public static final int animation_view = R.id.animation_view;
  public static final int group = R.id.group;
  public static final int message = R.id.message;
  public static final int lottie_progress_indicator = R.id.lottie_progress_indicator;
  public static final int lottie_recycler_view = R.id.lottie_recycler_view;
  /**
   * first_label to fifth_label and guideline_one to guideline_five are generic ids shared by name.
   * They are not the stats_item_ ids below, which statsItemFirstLabel and its neighbours read.
   */
  public static final int first_label = R.id.first_label;
  public static final int second_label = R.id.second_label;
  public static final int third_label = R.id.third_label;
  public static final int fourth_label = R.id.fourth_label;
  public static final int fifth_label = R.id.fifth_label;
  public static final int divider = R.id.divider;
  public static final int guideline_one = R.id.guideline_one;
  public static final int guideline_two = R.id.guideline_two;
  public static final int guideline_three = R.id.guideline_three;
  public static final int guideline_four = R.id.guideline_four;
  public static final int guideline_five = R.id.guideline_five;
  /**
   * The stats_item_ fields form four label and icon pairs, First to Fourth, and each field reads
   * the id whose ordinal and kind match its name.
   */
  public static final int statsItemFirstLabel = R.id.stats_item_first_label;
  public static final int statsItemFirstIcon = R.id.stats_item_first_icon;
  public static final int statsItemSecondLabel = R.id.stats_item_second_label;
  public static final int statsItemSecondIcon = R.id.stats_item_second_icon;
  public static final int statsItemThirdLabel = R.id.stats_item_third_label;
  public static final int statsItemThirdIcon = R.id.stats_item_third_icon;
  public static final int statsItemFourthLabel = R.id.stats_item_fourth_label;
  public static final int statsItemFourthIcon = R.id.stats_item_fourth_icon;
  /**
   * The weight fields repeat their resource names in snake case, so profile_weight_fab reads
   * profile_weight_fab. weightChart alone uses camel case, for weight_chart.
   */
  public static final int delete_weight = R.id.delete_weight;
  public static final int profile_weight_toolbar = R.id.profile_weight_toolbar;
  public static final int profile_weight_list = R.id.profile_weight_list;
  public static final int profile_weight_fab = R.id.profile_weight_fab;
  public static final int weight_date_button = R.id.weight_date_button;
  public static final int weight_value_button = R.id.weight_value_button;
  public static final int weight_date_text = R.id.weight_date_text;
  public static final int weight_value_text = R.id.weight_value_text;
  public static final int weight_delta_text = R.id.weight_delta_text;
  public static final int weightChart = R.id.weight_chart;
  /**
   * scrollView and bmiView read profile_edit_scroll_view and profile_edit_bmi, so the
   * generic-sounding scrollView is tied to that one id. The editBasicInfo and editBmi fields keep
   * their resource prefixes.
   */
  public static final int scrollView = R.id.profile_edit_scroll_view;
  public static final int bmiView = R.id.profile_edit_bmi;
  public static final int editBasicInfoPhoto = R.id.edit_basic_info_photo;
  public static final int editBasicInfoUserName = R.id.edit_basic_info_user_name;
  public static final int editBasicInfoEmail = R.id.edit_basic_info_email;
  public static final int editBasicInfoPassword = R.id.edit_basic_info_password;
  public static final int editBmiWeight = R.id.edit_bmi_weight;
  public static final int editBmiHeight = R.id.edit_bmi_height;
	/**
	 * The upper-case DURATION, HEADER, ICON, NAME, TITLE and ZONE_BAR read rn_card_ ids. ICON and
	 * TITLE differ only in case from icon and title near the top, which read the generic icon and
	 * title ids.
	 */
	public static final int DURATION = R.id.rn_card_duration;
	public static final int HEADER = R.id.rn_card_header;
	public static final int ICON = R.id.rn_card_icon;
	public static final int NAME = R.id.rn_card_name;
	public static final int TITLE = R.id.rn_card_title;
	public static final int ZONE_BAR = R.id.rn_card_zone_bar;
	/**
	 * Up to workoutEditFormToolbar, the fields read rn_-prefixed ids under names without that
	 * prefix, except fragmentHostContainer, which reads R.id.mapContainer. mapView reads
	 * rn_map_view and is separate from map_view further down.
	 */
	public static final int dataHeader = R.id.rn_edit_data_header;
	public static final int fragmentHostContainer = R.id.mapContainer;
	public static final int fragmentHostPager = R.id.rn_host_pager;
	public static final int gpsController = R.id.rn_gps_fab;
	public static final int hrController = R.id.rn_hr_fab;
	public static final int iconView = R.id.rn_edit_icon;
	public static final int inputLayout = R.id.rn_edit_input_layout;
	public static final int mapView = R.id.rn_map_view;
	public static final int mood_picker = R.id.rn_mood_picker;
	public static final int nameInput = R.id.rn_edit_name_input;
	/**
	 * The runnerControl fields read rn_control_ ids. The start and end guideline fields here are
	 * separate from start_guideline and end_guideline further down.
	 */
	public static final int runnerControlDragHandle = R.id.rn_control_drag_handle;
	public static final int runnerControlGaugeCadence = R.id.rn_control_gauge_cadence;
	public static final int runnerControlGaugeDistance = R.id.rn_control_gauge_distance;
	public static final int runnerControlGaugeHeartRate = R.id.rn_control_gauge_heart_rate;
	public static final int runnerControlGaugeSpeed = R.id.rn_control_gauge_speed;
	public static final int runnerControlGuidelineEnd = R.id.rn_control_guideline_end;
	public static final int runnerControlGuidelineStart = R.id.rn_control_guideline_start;
	public static final int runnerControlImage = R.id.rn_control_image;
	public static final int runnerControlPanel = R.id.rn_control_panel;
	public static final int runnerControlSeekBar = R.id.rn_control_seek_bar;
	/**
	 * The runnerSelector fields read rn_selector_ ids; the two training cards map to
	 * rn_selector_training_first and rn_selector_training_second, which lack the card word used in
	 * the field names.
	 */
	public static final int runnerSelectorDragHandle = R.id.rn_selector_drag_handle;
	public static final int runnerSelectorFreeCard = R.id.rn_selector_free_card;
	public static final int runnerSelectorTitle = R.id.rn_selector_title;
	public static final int runnerSelectorTrainingCardFirst = R.id.rn_selector_training_first;
	public static final int runnerSelectorTrainingCardSecond = R.id.rn_selector_training_second;
	/**
	 * saveButton reads rn_edit_save, a view id unrelated to the StringIds.save string, and
	 * mood_picker reads rn_mood_picker.
	 */
	public static final int saveButton = R.id.rn_edit_save;
	public static final int text_view = R.id.rn_mood_text;
	/**
	 * The viewIdGauge and viewIdPanel fields read rn_gauge_ and rn_panel_ ids. The Button suffix
	 * on the panel names has no counterpart in rn_panel_left, rn_panel_primary and rn_panel_right.
	 */
	public static final int viewIdGaugeLabel = R.id.rn_gauge_label;
	public static final int viewIdGaugePaceMax = R.id.rn_gauge_pace_max;
	public static final int viewIdGaugePaceMin = R.id.rn_gauge_pace_min;
	public static final int viewIdGaugeValue = R.id.rn_gauge_value;
	public static final int viewIdGaugeZoneArrow = R.id.rn_gauge_zone_arrow;
	public static final int viewIdPanelLeftButton = R.id.rn_panel_left;
	public static final int viewIdPanelPrimaryButton = R.id.rn_panel_primary;
	public static final int viewIdPanelRightButton = R.id.rn_panel_right;
	/**
	 * The workoutEditForm fields read rn_edit_ ids, so workoutEditFormScrollView maps to
	 * rn_edit_scroll and workoutEditFormTitleText maps to rn_edit_title.
	 */
	public static final int workoutEditFormAppBar = R.id.rn_edit_app_bar;
	public static final int workoutEditFormFeelCard = R.id.rn_edit_feel_card;
	public static final int workoutEditFormScrollView = R.id.rn_edit_scroll;
	public static final int workoutEditFormShoesCard = R.id.rn_edit_shoes_card;
	public static final int workoutEditFormTitleText = R.id.rn_edit_title;
	public static final int workoutEditFormToolbar = R.id.rn_edit_toolbar;
  /**
   * PACE_BAR reads training_zones_pace_bar through the fully qualified class, matching the
   * training_zones_ strings that StringIds exposes as PACE_ZONES_UPDATED and
   * PACE_ZONES_UPDATE_FAILED.
   */
  public static final int PACE_BAR = org.brimeria.R.id.training_zones_pace_bar;
  /**
   * The fabList fields keep the fab_list_ prefix in camel case, and singleTextMessage reads
   * single_text_message.
   */
  public static final int fabListAppBar = R.id.fab_list_app_bar;
  public static final int fabListProgressIndicator = R.id.fab_list_progress_indicator;
  public static final int fabListRecyclerView = R.id.fab_list_recycler_view;
  public static final int fabListToolbar = R.id.fab_list_toolbar;
  public static final int singleTextMessage = R.id.single_text_message;
  /**
   * appBarLayout reads a resource that is itself named appBarLayout, unlike the snake-case app_bar
   * id read by the app_bar field near the end; the two names give two different ids.
   */
  public static final int appBarLayout = R.id.appBarLayout;
  public static final int button = R.id.button;
  /**
   * fragment_container and previewContainer both read R.id.fragment_container, so they hold the
   * same number and compare equal. The same is true of progress_indicator and progressIndicator
   * further down.
   */
  public static final int fragment_container = R.id.fragment_container;
  public static final int recycler_view = R.id.recycler_view;
  /**
   * avatar_image through value_start_view are generic ids whose field names are the same as their
   * resource names, so a search for either spelling finds both the field and its resource.
   */
  public static final int avatar_image = R.id.avatar_image;
  public static final int caption_view = R.id.caption_view;
  public static final int detail_view = R.id.detail_view;
  public static final int end_guideline = R.id.end_guideline;
  public static final int footer_view = R.id.footer_view;
  public static final int image_view = R.id.image_view;
  public static final int label_view = R.id.label_view;
  public static final int map_view = R.id.map_view;
  public static final int middle_view = R.id.middle_view;
  public static final int progress_indicator = R.id.progress_indicator;
  public static final int space_end = R.id.space_end;
  public static final int space_start = R.id.space_start;
  public static final int start_guideline = R.id.start_guideline;
  public static final int title_view = R.id.title_view;
  public static final int top_view = R.id.top_view;
  public static final int value_end_view = R.id.value_end_view;
  public static final int value_start_view = R.id.value_start_view;
  public static final int previewContainer = R.id.fragment_container;
  /**
   * noElevationState reads hista_no_elevation_state; itemIdText and the shareControl pair keep
   * their resource names in camel case.
   */
  public static final int noElevationState = R.id.hista_no_elevation_state;
  public static final int progressIndicator = R.id.progress_indicator;
  public static final int itemIdText = R.id.item_id_text;
  public static final int shareControlCard = R.id.share_control_card;
  public static final int shareControlImage = R.id.share_control_image;
  /**
   * The listScreen and profileHeader fields use the fully qualified org.brimeria.R.
   * profileHeaderAvatar and profileHeaderName are separate from profileAvatar and profileName
   * above.
   */
  public static final int listScreenProgressIndicator = org.brimeria.R.id.list_screen_progress_indicator;
  public static final int listScreenRecyclerView = org.brimeria.R.id.list_screen_recycler_view;
  public static final int listScreenToolbar = org.brimeria.R.id.list_screen_toolbar;
  public static final int listScreenAppBar = org.brimeria.R.id.list_screen_app_bar;
  public static final int profileHeaderAvatar = org.brimeria.R.id.profile_header_avatar;
  public static final int profileHeaderName = org.brimeria.R.id.profile_header_name;
  public static final int profileHeaderEmail = org.brimeria.R.id.profile_header_email;
  public static final int profileHeaderPhone = org.brimeria.R.id.profile_header_phone;
  public static final int profileHeaderAddress = org.brimeria.R.id.profile_header_address;
  /**
   * The actionItem fields read action_item_ ids one to one; actionItemArrow and actionItemChevron
   * are two separate ids despite the similar names.
   */
  public static final int actionItemButton = R.id.action_item_button;
  public static final int actionItemTitle = R.id.action_item_title;
  public static final int actionItemSubtitle = R.id.action_item_subtitle;
  public static final int actionItemIcon = R.id.action_item_icon;
  public static final int actionItemDivider = R.id.action_item_divider;
  public static final int actionItemValue = R.id.action_item_value;
  public static final int actionItemArrow = R.id.action_item_arrow;
  public static final int actionItemLabel = R.id.action_item_label;
  public static final int actionItemBadge = R.id.action_item_badge;
  public static final int actionItemHint = R.id.action_item_hint;
  public static final int actionItemChevron = R.id.action_item_chevron;
  /**
   * The cardItem fields read card_item_ ids: a primary and a secondary icon, plus a title and a
   * subtitle.
   */
  public static final int cardItemPrimaryIcon = R.id.card_item_primary_icon;
  public static final int cardItemSecondaryIcon = R.id.card_item_secondary_icon;
  public static final int cardItemTitle = R.id.card_item_title;
  public static final int cardItemSubtitle = R.id.card_item_subtitle;
  /**
   * The collapsingList fields read collapsing_list_ ids. collapsing_toolbar reads the generic
   * collapsing_toolbar id, and editItemCollapsingToolbar below reads edit_item_collapsing_toolbar,
   * so there are three separate toolbar-like ids.
   */
  public static final int collapsingListAppBar = R.id.collapsing_list_app_bar;
  public static final int collapsingListProgressIndicator = R.id.collapsing_list_progress_indicator;
  public static final int collapsingListRecyclerView = R.id.collapsing_list_recycler_view;
  public static final int collapsingListToolbar = R.id.collapsing_list_toolbar;
  public static final int collapsingListAvatar = R.id.collapsing_list_avatar;
  public static final int collapsing_toolbar = R.id.collapsing_toolbar;
  /**
   * The itemHeader fields read item_header_ ids. valueText and footerText read value_text and
   * footer_text, which are separate from footer_view and the value_ view fields above.
   */
  public static final int itemHeaderTitleText = R.id.item_header_title_text;
  public static final int itemHeaderSubtitleText = R.id.item_header_subtitle_text;
  public static final int valueText = R.id.value_text;
  public static final int footerText = R.id.footer_text;
  /**
   * The recyclerToolbar fields read recycler_toolbar_ ids and are separate from recycler_view
   * above.
   */
  public static final int recyclerToolbarRecyclerView = R.id.recycler_toolbar_recycler_view;
  public static final int recyclerToolbarToolbar = R.id.recycler_toolbar_toolbar;
  public static final int recyclerToolbarAppBar = R.id.recycler_toolbar_app_bar;
  /**
   * The editItem fields, from editItemCollapsingToolbar to editItemImageBottom, read edit_item_
   * ids one to one in camel case. They share no ids with the editItemsForm fields, which read
   * edit_items_form_ ids.
   */
  public static final int editItemCollapsingToolbar = R.id.edit_item_collapsing_toolbar;
  public static final int editItemAppBar = R.id.edit_item_app_bar;
  public static final int editItemCard = R.id.edit_item_card;
  public static final int editItemCheckbox = R.id.edit_item_checkbox;
  public static final int editItemDivider = R.id.edit_item_divider;
  public static final int editItemLabel = R.id.edit_item_label;
  public static final int editItemNote = R.id.edit_item_note;
  public static final int editItemSecondCard = R.id.edit_item_second_card;
  public static final int editItemSecondDivider = R.id.edit_item_second_divider;
  public static final int editItemValue = R.id.edit_item_value;
  public static final int editItemHint = R.id.edit_item_hint;
  public static final int editItemStatus = R.id.edit_item_status;
  public static final int editItemFooter = R.id.edit_item_footer;
  public static final int editItemSlider = R.id.edit_item_slider;
  public static final int editItemField = R.id.edit_item_field;
  public static final int editItemScroll = R.id.edit_item_scroll;
  public static final int editItemToolbar = R.id.edit_item_toolbar;
  public static final int editItemImageTop = R.id.edit_item_image_top;
  public static final int editItemImageBottom = R.id.edit_item_image_bottom;
  /**
   * toolbarAction reads bests_action_excluded, a bests_ id despite its generic name, and
   * tooltipAnchor reads bests_tooltip_anchor through the fully qualified class.
   */
  public static final int toolbarAction = R.id.bests_action_excluded;
  public static final int tooltipAnchor = org.brimeria.R.id.bests_tooltip_anchor;
  /**
   * From app_bar to value_score_view, each field name is the same as its resource name, so
   * toolbar_bann, image_view_ava and image_view_ban read ids spelt exactly that way.
   */
  public static final int app_bar = R.id.app_bar;
  public static final int bests_chart = R.id.bests_chart;
  public static final int button_primary = R.id.button_primary;
  public static final int button_secondary = R.id.button_secondary;
  public static final int common_title = R.id.common_title;
  public static final int button_tertiary = R.id.button_tertiary;
  public static final int common_icon = R.id.common_icon;
  public static final int common_text = R.id.common_text;
  public static final int toolbar_bann = R.id.toolbar_bann;
  public static final int image_view_ava = R.id.image_view_ava;
  public static final int image_view_ban = R.id.image_view_ban;
  public static final int value_name_view = R.id.value_name_view;
  public static final int value_level_view = R.id.value_level_view;
  public static final int value_score_view = R.id.value_score_view;
  /**
   * menuFirstTab to menuFourthTab read best_tab_first to best_tab_fourth, plain R.id values like
   * the rest, with menu and Tab in the field names in place of the best_tab_ prefix.
   */
  public static final int menuFirstTab = R.id.best_tab_first;
  public static final int menuSecondTab = R.id.best_tab_second;
  public static final int menuThirdTab = R.id.best_tab_third;
  public static final int menuFourthTab = R.id.best_tab_fourth;
}
