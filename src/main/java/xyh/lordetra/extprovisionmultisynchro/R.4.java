package xyh.lordetra.extprovisionmultisynchro;

public final class R {

    public static final class dimen {
        public static final int ldx43=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx43;

        public static final int ldx44=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx44;

        public static final int ldx45=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx45;

        public static final int ldx46=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx46;

        public static final int ldx47=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx47;

        public static final int ldx48=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx48;

        public static final int ldx49=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx49;

        public static final int ldx422=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx422;

        public static final int ldx423=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx423;

        public static final int ldx424=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx424;

        public static final int ldx425=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx425;

        public static final int ldx426=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx426;

        public static final int ldx427=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx427;

        public static final int ldx428=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx428;

        public static final int ldx429=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx429;

        public static final int ldx430=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx430;

        public static final int ldx431=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx431;

        public static final int ldx432=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx432;

        public static final int ldx433=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx433;

        public static final int ldx434=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx434;

        public static final int ldx435=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx435;

        public static final int ldx436=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx436;

        public static final int ldx437=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx437;

        public static final int ldx438=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx438;

        public static final int ldx439=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx439;

        public static final int ldx440=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx440;

        public static final int ldx441=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx441;

        public static final int ldx442=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx442;

        public static final int ldx443=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx443;

        public static final int ldx444=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx444;

        public static final int ldx445=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx445;

        public static final int ldx446=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx446;

        public static final int ldx447=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx447;

        public static final int ldx448=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx448;

        public static final int ldx449=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx449;

        public static final int ldx450=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx450;

        public static final int ldx451=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx451;

        public static final int ldx452=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx452;

        public static final int ldx453=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx453;

        public static final int ldx454=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx454;

        public static final int ldx455=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx455;

        public static final int ldx456=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx456;

        public static final int ldx457=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx457;

        public static final int ldx458=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx458;

        public static final int ldx459=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx459;

        public static final int ldx460=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx460;

        public static final int ldx461=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx461;

        public static final int ldx462=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx462;

        public static final int ldx463=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx463;

        public static final int ldx464=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx464;

        public static final int ldx465=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx465;

        public static final int ldx466=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx466;

        public static final int ldx467=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx467;

        public static final int ldx468=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx468;

        public static final int ldx469=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx469;

        public static final int ldx470=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx470;

        public static final int ldx471=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx471;

        public static final int ldx472=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx472;

        public static final int ldx473=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx473;

        public static final int ldx474=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx474;

        public static final int ldx475=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx475;

        public static final int ldx476=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx476;

        public static final int ldx477=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx477;

        public static final int ldx478=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx478;

        public static final int ldx479=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx479;

        public static final int ldx480=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx480;

        public static final int ldx481=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx481;

        public static final int ldx482=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx482;

        public static final int ldx483=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx483;

        public static final int ldx484=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx484;

        public static final int ldx485=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx485;

        public static final int ldx486=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx486;

        public static final int ldx487=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx487;

        public static final int ldx488=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx488;

        public static final int ldx489=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx489;

        public static final int ldx490=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx490;

        public static final int ldx491=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx491;

        public static final int ldx492=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx492;

        public static final int ldx493=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx493;

        public static final int ldx494=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx494;

        public static final int ldx495=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx495;

        public static final int ldx496=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx496;

        public static final int ldx497=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx497;

        public static final int ldx498=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx498;

        public static final int ldx499=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx499;

        public static final int ldx500=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx500;

        public static final int ldx501=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx501;

        public static final int ldx502=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx502;

        public static final int ldx503=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx503;

        public static final int ldx504=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx504;

        public static final int ldx505=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx505;

        public static final int ldx506=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx506;

        public static final int ldx507=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx507;

        public static final int ldx508=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx508;

        public static final int ldx509=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx509;

        public static final int ldx510=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx510;

        public static final int ldx511=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx511;

        public static final int ldx512=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx512;

        public static final int ldx513=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx513;

        public static final int ldx514=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx514;

        public static final int ldx515=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx515;

        public static final int ldx516=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx516;

        public static final int ldx517=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx517;

        public static final int ldx518=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx518;

        public static final int ldx519=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx519;

        public static final int ldx520=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx520;

        public static final int ldx521=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx521;

        public static final int ldx522=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx522;

        public static final int ldx523=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx523;

        public static final int ldx524=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx524;

        public static final int ldx525=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx525;

        public static final int ldx526=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx526;

        public static final int ldx527=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx527;

        public static final int ldx528=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx528;

        public static final int ldx529=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx529;

        public static final int ldx530=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx530;

        public static final int ldx531=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx531;

        public static final int ldx532=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx532;

        public static final int ldx533=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx533;

        public static final int ldx534=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx534;

        public static final int ldx535=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx535;

        public static final int ldx536=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx536;

        public static final int ldx537=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx537;

        public static final int ldx538=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx538;

        public static final int ldx539=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx539;

        public static final int ldx540=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx540;

        public static final int ldx541=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx541;

        public static final int ldx542=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx542;

        public static final int ldx543=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx543;

        public static final int ldx544=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx544;

        public static final int ldx545=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx545;

        public static final int ldx546=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx546;

        public static final int ldx547=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx547;

        public static final int ldx548=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx548;

        public static final int ldx549=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx549;

        public static final int ldx550=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx550;

        public static final int ldx551=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx551;

        public static final int ldx552=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx552;

        public static final int ldx553=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx553;

        public static final int ldx554=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx554;

        public static final int ldx555=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx555;

        public static final int ldx556=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx556;

        public static final int ldx557=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx557;

        public static final int ldx558=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx558;

        public static final int ldx559=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx559;

        public static final int ldx560=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx560;

        public static final int ldx561=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx561;

        public static final int ldx562=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx562;

        public static final int ldx563=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx563;

        public static final int ldx564=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx564;

        public static final int ldx565=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx565;

        public static final int ldx566=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx566;

        public static final int ldx567=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx567;

        public static final int ldx568=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx568;

        public static final int ldx569=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx569;

        public static final int ldx570=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx570;

        public static final int ldx571=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx571;

        public static final int ldx572=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx572;

        public static final int ldx573=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx573;

        public static final int ldx574=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx574;

        public static final int ldx575=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx575;

        public static final int ldx576=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx576;

        public static final int ldx577=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx577;

        public static final int ldx578=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx578;

        public static final int ldx579=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx579;

        public static final int ldx580=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx580;

        public static final int ldx581=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx581;

        public static final int ldx582=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx582;

        public static final int ldx583=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx583;

        public static final int ldx584=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx584;

        public static final int ldx585=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx585;

        public static final int ldx586=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx586;

        public static final int ldx587=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx587;

        public static final int ldx588=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx588;

        public static final int ldx589=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx589;

        public static final int ldx590=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx590;

        public static final int ldx591=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx591;

        public static final int ldx592=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx592;

        public static final int ldx593=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx593;

        public static final int ldx594=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx594;

        public static final int ldx595=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx595;

        public static final int ldx596=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx596;

        public static final int ldx597=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx597;

        public static final int ldx50=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx50;

        public static final int ldx5=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx5;

        public static final int ldx51=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx51;

        public static final int ldx52=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx52;

        public static final int ldx53=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx53;

        public static final int ldx54=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx54;

        public static final int ldx55=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx55;

        public static final int ldx56=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx56;

        public static final int ldx57=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx57;

        public static final int ldx58=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx58;

        public static final int ldx59=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx59;
    }
}
