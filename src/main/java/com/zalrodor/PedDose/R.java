package com.zalrodor.PedDose;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int spinner_bg=0x7f040000;
        public static final int text_unit_color=0x7f040001;
    }
    public static final class drawable {
        public static final int bg_color=0x7f02000a;
        public static final int bg_striped=0x7f020000;
        public static final int bg_striped_img=0x7f020001;
        public static final int bg_striped_split=0x7f020002;
        public static final int bg_striped_split_img=0x7f020003;
        public static final int eanm_logo_web=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int info_bg=0x7f020006;
        public static final int main_title_bg=0x7f020007;
        public static final int peddose_logo=0x7f020008;
        public static final int splashscreen=0x7f020009;
        public static final int spinner_title_text_color=0x7f02000c;
        public static final int text_color=0x7f02000b;
    }
    public static final class id {
        public static final int contentView=0x7f07000f;
        public static final int creditsButton=0x7f07000e;
        public static final int eanmLogoImageView=0x7f070010;
        public static final int infoButton=0x7f07000d;
        public static final int infoTextView=0x7f070006;
        public static final int isotopeSpinner=0x7f070008;
        public static final int peddoseLogoImageView=0x7f070011;
        public static final int radiopharSpinner=0x7f07000a;
        public static final int textEffectiveDose=0x7f070005;
        public static final int textEffectiveDoseTitle=0x7f070004;
        public static final int textFulltitle=0x7f070000;
        public static final int textIsotope=0x7f070002;
        public static final int textIsotopeMin=0x7f070003;
        public static final int textSpinnerTitleIsotope=0x7f070007;
        public static final int textSpinnerTitleRadiophar=0x7f070009;
        public static final int textSpinnerTitleWeight=0x7f07000b;
        public static final int textTitleIsotope=0x7f070001;
        public static final int weightSpinner=0x7f07000c;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int richtext_activity=0x7f030001;
        public static final int splash_screen=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int info_text=0x7f050005;
        public static final int spinnerIsotope=0x7f050001;
        public static final int spinnerRadiophar=0x7f050002;
        public static final int spinnerWeight=0x7f050003;
        public static final int title_info=0x7f050004;
    }
    public static final class style {
        public static final int AppTheme=0x7f060006;
        public static final int AppTheme_Widget_DropDownItem=0x7f060004;
        public static final int PedDoseSpinner=0x7f060005;
        public static final int TextAppearance_AppTheme_Widget_DropDownItem=0x7f060003;
        public static final int Widget=0x7f060000;
        public static final int Widget_AppTheme_DropDownItem_Spinner=0x7f060001;
        public static final int Widget_AppTheme_Light_DropDownItem_Spinner=0x7f060002;
    }
}
