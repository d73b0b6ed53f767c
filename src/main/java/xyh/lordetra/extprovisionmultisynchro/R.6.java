package xyh.lordetra.extprovisionmultisynchro;

public final class R {
public static final class dimen {
    public static final int x35=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x35;
    public static final int x36=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x36;
        public static final int x37=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x37;
        public static final int x38=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x38;
        public static final int x39=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x39;
        public static final int x40=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x40;
        public static final int x41=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x41;
        public static final int x42=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x42;
        public static final int x43=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x43;
        public static final int x44=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x44;
        public static final int x45=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x45;
        public static final int x46=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x46;
        public static final int x47=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x47;
        public static final int x48=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x48;
        public static final int x49=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x49;
        public static final int x50=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x50;
        public static final int x51=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x51;
        public static final int x52=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x52;
        public static final int x53=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x53;
        public static final int x350=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x350;
        public static final int x351=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x351;
        public static final int x352=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x352;
        public static final int x353=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x353;
        public static final int x354=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x354;
        public static final int x355=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x355;
        public static final int x356=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x356;
        public static final int x357=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x357;
        public static final int x358=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x358;
        public static final int x359=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x359;

        public static final int x360=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x360;
        public static final int x361=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x361;
        public static final int x362=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x362;
        public static final int x363=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x363;
        public static final int x364=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x364;
        public static final int x365=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x365;
        public static final int x366=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x366;
        public static final int x367=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x367;
        public static final int x368=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x368;
        public static final int x369=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x369;


        public static final int x370=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x370;
        public static final int x371=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x371;
        public static final int x372=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x372;
        public static final int x373=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x373;
        public static final int x374=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x374;
        public static final int x375=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x375;
        public static final int x376=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x376;
        public static final int x377=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x377;
        public static final int x378=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x378;
        public static final int x379=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x379;


        public static final int x380=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x380;
        public static final int x381=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x381;
        public static final int x382=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x382;
        public static final int x383=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x383;
        public static final int x384=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x384;
        public static final int x385=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x385;
        public static final int x386=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x386;
        public static final int x387=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x387;
        public static final int x388=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x388;
        public static final int x389=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x389;


        public static final int x390=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x390;
        public static final int x391=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x391;
        public static final int x392=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x392;
        public static final int x393=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x393;
        public static final int x394=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x394;
        public static final int x395=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x395;
        public static final int x396=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x396;
        public static final int x397=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x397;
        public static final int x398=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x398;
        public static final int x399=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x399;
        public static final int x400=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x400;




        public static final int x401=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x401;
        public static final int x402=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x402;
        public static final int x403=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x403;
        public static final int x404=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x404;
        public static final int x405=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x405;
        public static final int x406=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x406;
        public static final int x407=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x407;
        public static final int x408=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x408;
        public static final int x409=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x409;
        public static final int x410=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x410;

        public static final int x411=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x411;
        public static final int x412=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x412;
        public static final int x413=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x413;
        public static final int x414=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x414;
        public static final int x415=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x415;
        public static final int x416=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x416;
        public static final int x417=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x417;
        public static final int x418=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x418;
        public static final int x419=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x419;
        public static final int x420=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x420;
        public static final int x421=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x421;
        public static final int x422=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x422;
        public static final int x423=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x423;
        public static final int x424=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x424;
        public static final int x425=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x425;
        public static final int x426=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x426;
        public static final int x427=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x427;
        public static final int x428=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x428;
        public static final int x429=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x429;
        public static final int x430=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x430;

        public static final int x431=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x431;
        public static final int x432=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x432;
        public static final int x433=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x433;
        public static final int x434=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x434;
        public static final int x435=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x435;
        public static final int x436=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x436;
        public static final int x437=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x437;
        public static final int x438=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x438;
        public static final int x439=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x439;
        public static final int x440=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x440;

        public static final int x441=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x441;
        public static final int x442=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x442;
        public static final int x443=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x443;
        public static final int x444=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x444;
        public static final int x445=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x445;
        public static final int x446=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x446;
        public static final int x447=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x447;
        public static final int x448=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x448;
        public static final int x449=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x449;
        public static final int x450=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x450;

        public static final int x451=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x451;
        public static final int x452=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x452;
        public static final int x453=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x453;
        public static final int x454=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x454;
        public static final int x455=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x455;
        public static final int x456=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x456;
        public static final int x457=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x457;
        public static final int x458=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x458;
        public static final int x459=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x459;
        public static final int x460=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x460;

        public static final int x461=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x461;
        public static final int x462=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x462;
        public static final int x463=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x463;
        public static final int x464=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x464;
        public static final int x465=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x465;
        public static final int x466=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x466;
        public static final int x467=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x467;
        public static final int x468=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x468;
        public static final int x469=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x469;
        public static final int x470=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x470;


        public static final int x471=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x471;
        public static final int x472=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x472;
        public static final int x473=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x473;
        public static final int x474=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x474;
        public static final int x475=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x475;
        public static final int x476=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x476;
        public static final int x477=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x477;
        public static final int x478=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x478;
        public static final int x479=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x479;
        public static final int x480=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x480;

        public static final int x481=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x481;
        public static final int x482=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x482;
        public static final int x483=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x483;
        public static final int x484=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x484;
        public static final int x485=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x485;
        public static final int x486=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x486;
        public static final int x487=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x487;
        public static final int x488=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x488;
        public static final int x489=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x489;
        public static final int x490=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x490;


        public static final int x491=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x491;
        public static final int x492=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x492;
        public static final int x493=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x493;
        public static final int x494=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x494;
        public static final int x495=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x495;
        public static final int x496=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x496;
        public static final int x497=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x497;
        public static final int x498=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x498;
        public static final int x499=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x499;
        public static final int x500=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x500;

        public static final int x501=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x501;
        public static final int x502=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x502;
        public static final int x503=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x503;
        public static final int x504=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x504;
        public static final int x505=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x505;
        public static final int x506=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x506;
        public static final int x507=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x507;
        public static final int x508=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x508;
        public static final int x509=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x509;
        public static final int x510=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x510;

        public static final int x511=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x511;
        public static final int x512=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x512;
        public static final int x513=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x513;
        public static final int x514=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x514;
        public static final int x515=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x515;
        public static final int x516=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x516;
        public static final int x517=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x517;
        public static final int x518=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x518;
        public static final int x519=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x519;
        public static final int x520=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x520;



        public static final int x521=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x521;
        public static final int x522=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x522;
        public static final int x523=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x523;
        public static final int x524=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x524;
        public static final int x525=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x525;
        public static final int x526=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x526;
        public static final int x527=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x527;
        public static final int x528=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x528;
        public static final int x529=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x529;
        public static final int x530=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x530;

        public static final int x531=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x531;
        public static final int x532=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x532;
        public static final int x533=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x533;
        public static final int x534=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x534;
        public static final int x535=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x535;
        public static final int x536=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x536;
        public static final int x537=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x537;
        public static final int x538=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x538;
        public static final int x539=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x539;
        public static final int x4=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x4;
        public static final int x5=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x5;


}
}
