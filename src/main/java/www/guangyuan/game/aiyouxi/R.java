package www.guangyuan.game.aiyouxi;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int pic=0x7f020002;
        public static final int share_image_0=0x7f020003;
        public static final int share_image_1=0x7f020004;
        public static final int share_image_10=0x7f020005;
        public static final int share_image_11=0x7f020006;
        public static final int share_image_2=0x7f020007;
        public static final int share_image_3=0x7f020008;
        public static final int share_image_4=0x7f020009;
        public static final int share_image_5=0x7f02000a;
        public static final int share_image_6=0x7f02000b;
        public static final int share_image_7=0x7f02000c;
        public static final int share_image_8=0x7f02000d;
        public static final int share_image_9=0x7f02000e;
    }
    public static final class string {
        public static final int QQSpace_Text1=0x7f030008;
        public static final int QQSpace_Text2=0x7f030009;
        public static final int SinaWeibo_Text1=0x7f030006;
        public static final int SinaWeibo_Text2=0x7f030007;
        public static final int Tencent_Text1=0x7f03000a;
        public static final int Tencent_Text2=0x7f03000b;
        public static final int WeiXin_Text1=0x7f03000c;
        public static final int WeiXin_Text2=0x7f03000d;
        public static final int app_name=0x7f030000;
        public static final int feeCode1=0x7f030020;
        public static final int feeCode2=0x7f030021;
        public static final int feeCode3=0x7f030022;
        public static final int feeCode4=0x7f030023;
        public static final int feeCode5=0x7f030024;
        public static final int feeCode6=0x7f030025;
        public static final int feeCode7=0x7f030026;
        public static final int feeCode8=0x7f030027;
        public static final int feeCode9=0x7f030028;
        public static final int feeName1=0x7f030017;
        public static final int feeName2=0x7f030018;
        public static final int feeName3=0x7f030019;
        public static final int feeName4=0x7f03001a;
        public static final int feeName5=0x7f03001b;
        public static final int feeName6=0x7f03001c;
        public static final int feeName7=0x7f03001d;
        public static final int feeName8=0x7f03001e;
        public static final int feeName9=0x7f03001f;
        public static final int gy_cancel=0x7f030002;
        public static final int gy_errer=0x7f030001;
        public static final int gy_ille_sign=0x7f030004;
        public static final int gy_no_sign=0x7f030003;
        public static final int gy_pay_suc=0x7f030005;
        public static final int tip_1=0x7f03000e;
        public static final int tip_2=0x7f03000f;
        public static final int tip_3=0x7f030010;
        public static final int tip_4=0x7f030011;
        public static final int tip_5=0x7f030012;
        public static final int tip_6=0x7f030013;
        public static final int tip_7=0x7f030014;
        public static final int tip_8=0x7f030015;
        public static final int tip_9=0x7f030016;
    }
}
