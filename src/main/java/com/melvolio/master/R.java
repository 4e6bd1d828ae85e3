package com.melvolio.master;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int show_type_items=0x7f070000;
        public static final int show_type_values=0x7f070001;
        public static final int UMageList=0x7f070002;
        public static final int UMgenderList=0x7f070003;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int keywords=0x7f010002;
        public static final int spots=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class dimen {
        public static final int size_title=0x7f050000;
        public static final int pop_w=0x7f050001;
        public static final int pop_h=0x7f050002;
        public static final int pop_layout_x=0x7f050003;
        public static final int pop_layout_y=0x7f050004;
    }
    public static final class drawable {
        public static final int app_logo=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int btn_round_plus=0x7f020002;
        public static final int bubble_alt=0x7f020003;
        public static final int icon_arrow_down=0x7f020004;
        public static final int icon_arrow_up=0x7f020005;
        public static final int pop_bg=0x7f020006;
        public static final int save=0x7f020007;
        public static final int tab_bg=0x7f020008;
        public static final int tab_bg_selected=0x7f020009;
        public static final int tab_bg_selector=0x7f02000a;
        public static final int tab_bg_unselected=0x7f02000b;
        public static final int tab_text_selector=0x7f02000c;
        public static final int today_bg=0x7f02000d;
        public static final int top_edit_normal=0x7f02000e;
        public static final int top_edit_press=0x7f02000f;
        public static final int top_edit_selector=0x7f020010;
        public static final int umeng_feedback_bar_bg=0x7f020011;
        public static final int umeng_feedback_blank_selector=0x7f020012;
        public static final int umeng_feedback_bottom_banner=0x7f020013;
        public static final int umeng_feedback_dev_bubble=0x7f020014;
        public static final int umeng_feedback_gradient_green=0x7f020015;
        public static final int umeng_feedback_gradient_orange=0x7f020016;
        public static final int umeng_feedback_gray_frame=0x7f020017;
        public static final int umeng_feedback_list_item=0x7f020018;
        public static final int umeng_feedback_list_item_pressed=0x7f020019;
        public static final int umeng_feedback_list_item_selector=0x7f02001a;
        public static final int umeng_feedback_point_new=0x7f02001b;
        public static final int umeng_feedback_point_normal=0x7f02001c;
        public static final int umeng_feedback_see_list_normal=0x7f02001d;
        public static final int umeng_feedback_see_list_pressed=0x7f02001e;
        public static final int umeng_feedback_see_list_selector=0x7f02001f;
        public static final int umeng_feedback_statusbar_icon=0x7f020020;
        public static final int umeng_feedback_submit_selector=0x7f020021;
        public static final int umeng_feedback_top_banner=0x7f020022;
        public static final int umeng_feedback_user_bubble=0x7f020023;
        public static final int umeng_feedback_write_normal=0x7f020024;
        public static final int umeng_feedback_write_pressed=0x7f020025;
        public static final int umeng_feedback_write_selector=0x7f020026;
    }
    public static final class id {
        public static final int view_amount=0x7f090000;
        public static final int view_time=0x7f090001;
        public static final int password=0x7f090002;
        public static final int get_more=0x7f090003;
        public static final int pass=0x7f090004;
        public static final int ok_btn=0x7f090005;
        public static final int cancel_btn=0x7f090006;
        public static final int view_type=0x7f090007;
        public static final int view_desc=0x7f090008;
        public static final int tab_today=0x7f090009;
        public static final int header=0x7f09000a;
        public static final int today_list=0x7f09000b;
        public static final int adLayout=0x7f09000c;
        public static final int emptyView=0x7f09000d;
        public static final int tab_detail=0x7f09000e;
        public static final int detail_list=0x7f09000f;
        public static final int tab_static=0x7f090010;
        public static final int title_layout=0x7f090011;
        public static final int title=0x7f090012;
        public static final int arrow=0x7f090013;
        public static final int static_list=0x7f090014;
        public static final int pop_list=0x7f090015;
        public static final int add_record=0x7f090016;
        public static final int consume_type=0x7f090017;
        public static final int add_type=0x7f090018;
        public static final int consume_amount=0x7f090019;
        public static final int show_date=0x7f09001a;
        public static final int show_time=0x7f09001b;
        public static final int consume_desc=0x7f09001c;
        public static final int save=0x7f09001d;
        public static final int back=0x7f09001e;
        public static final int tabsLayout=0x7f09001f;
        public static final int tabsText=0x7f090020;
        public static final int phone_icon=0x7f090021;
        public static final int btn_add=0x7f090022;
        public static final int umeng_feedback_atomLinearLayout=0x7f090023;
        public static final int umeng_feedback_atom_left_margin=0x7f090024;
        public static final int umeng_feedback_bubble=0x7f090025;
        public static final int umeng_feedback_atomtxt=0x7f090026;
        public static final int umeng_feedback_stateOrTime=0x7f090027;
        public static final int umeng_feedback_atom_right_margin=0x7f090028;
        public static final int umeng_feedback_conversation_title=0x7f090029;
        public static final int umeng_feedback_bottom_sub=0x7f09002a;
        public static final int umeng_feedback_editTxtFb=0x7f09002b;
        public static final int umeng_feedback_btnSendFb=0x7f09002c;
        public static final int umeng_feedback_um_feedbacklist_title=0x7f09002d;
        public static final int umeng_feedback_imgBtn_submitFb=0x7f09002e;
        public static final int umeng_feedback_new_reply_notifier=0x7f09002f;
        public static final int umeng_feedback_feedbackpreview=0x7f090030;
        public static final int umeng_feedback_dev_reply=0x7f090031;
        public static final int umeng_feedback_state_or_date=0x7f090032;
        public static final int umeng_feedback_app=0x7f090033;
        public static final int umeng_feedback_appIcon=0x7f090034;
        public static final int umeng_feedback_progress_text=0x7f090035;
        public static final int umeng_feedback_notification=0x7f090036;
        public static final int umeng_feedback_title=0x7f090037;
        public static final int umeng_feedback_description=0x7f090038;
        public static final int umeng_feedback_progress_bar=0x7f090039;
        public static final int umeng_feedback_new_reply_alert_title=0x7f09003a;
        public static final int umeng_feedback_new_dev_reply_box=0x7f09003b;
        public static final int umeng_feedback_exitBtn=0x7f09003c;
        public static final int umeng_feedback_see_detail_btn=0x7f09003d;
        public static final int umeng_feedback_rootId=0x7f09003e;
        public static final int umeng_feedback_goback_btn=0x7f09003f;
        public static final int umeng_feedback_see_list_btn=0x7f090040;
        public static final int umeng_feedback_content=0x7f090041;
        public static final int umeng_feedback_age_spinner=0x7f090042;
        public static final int umeng_feedback_gender_spinner=0x7f090043;
        public static final int umeng_feedback_submit=0x7f090044;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int details_list_item=0x7f030001;
        public static final int edit=0x7f030002;
        public static final int footer_more=0x7f030003;
        public static final int input_pass=0x7f030004;
        public static final int list_item=0x7f030005;
        public static final int main=0x7f030006;
        public static final int pop=0x7f030007;
        public static final int pop_list_item=0x7f030008;
        public static final int record_editor=0x7f030009;
        public static final int spinner_item=0x7f03000a;
        public static final int static_list_item=0x7f03000b;
        public static final int tabs_bg=0x7f03000c;
        public static final int title=0x7f03000d;
        public static final int umeng_feedback_atom=0x7f03000e;
        public static final int umeng_feedback_conversation=0x7f03000f;
        public static final int umeng_feedback_conversation_item=0x7f030010;
        public static final int umeng_feedback_conversations=0x7f030011;
        public static final int umeng_feedback_conversations_item=0x7f030012;
        public static final int umeng_feedback_download_notification=0x7f030013;
        public static final int umeng_feedback_list_item=0x7f030014;
        public static final int umeng_feedback_new_reply_alert_dialog=0x7f030015;
        public static final int umeng_feedback_send_feedback=0x7f030016;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int tab_today=0x7f060001;
        public static final int tab_details=0x7f060002;
        public static final int tab_static=0x7f060003;
        public static final int tab_setting=0x7f060004;
        public static final int today_consume=0x7f060005;
        public static final int comsume_desc=0x7f060006;
        public static final int save=0x7f060007;
        public static final int back=0x7f060008;
        public static final int image_desc=0x7f060009;
        public static final int more=0x7f06000a;
        public static final int menu_add=0x7f06000b;
        public static final int menu_edit=0x7f06000c;
        public static final int menu_delete=0x7f06000d;
        public static final int menu_cancel=0x7f06000e;
        public static final int alarm=0x7f06000f;
        public static final int repeat=0x7f060010;
        public static final int time=0x7f060011;
        public static final int shock=0x7f060012;
        public static final int already_set_pass_protect=0x7f060013;
        public static final int set_pass_protect=0x7f060014;
        public static final int cancel_pass_protect=0x7f060015;
        public static final int no_set=0x7f060016;
        public static final int alread_set=0x7f060017;
        public static final int password_hint=0x7f060018;
        public static final int password_error=0x7f060019;
        public static final int key_password=0x7f06001a;
        public static final int ok=0x7f06001b;
        public static final int cancel=0x7f06001c;
        public static final int no_record_today=0x7f06001d;
        public static final int accounting=0x7f06001e;
        public static final int show_type=0x7f06001f;
        public static final int add_type_hint=0x7f060020;
        public static final int add_type_title=0x7f060021;
        public static final int add_type_toast=0x7f060022;
        public static final int menu_update=0x7f060023;
        public static final int menu_feedback=0x7f060024;
        public static final int menu_about=0x7f060025;
        public static final int menu_exit=0x7f060026;
        public static final int toast_check_update=0x7f060027;
        public static final int exit_confirm=0x7f060028;
        public static final int about=0x7f060029;
        public static final int UMEmptyFbNotAllowed=0x7f06002a;
        public static final int UMContentTooLong=0x7f06002b;
        public static final int UMFbList_ListItem_State_ReSend=0x7f06002c;
        public static final int UMFbList_ListItem_State_Sending=0x7f06002d;
        public static final int UMFbList_ListItem_State_Fail=0x7f06002e;
        public static final int UMFb_Atom_State_Sending=0x7f06002f;
        public static final int UMFb_Atom_State_Resend=0x7f060030;
        public static final int UMFeedbackUmengTitle=0x7f060031;
        public static final int UMFeedbackListTitle=0x7f060032;
        public static final int UMFeedbackConversationTitle=0x7f060033;
        public static final int UMFeedbackTitle=0x7f060034;
        public static final int UMFeedbackContent=0x7f060035;
        public static final int UMFeedbackSummit=0x7f060036;
        public static final int UMFeedbackGoBack=0x7f060037;
        public static final int UMFeedbackGotIt=0x7f060038;
        public static final int UMFeedbackSeeDetail=0x7f060039;
        public static final int UMViewThread=0x7f06003a;
        public static final int UMNewReplyAlertTitle=0x7f06003b;
        public static final int UMDeleteThread=0x7f06003c;
        public static final int UMViewFeedback=0x7f06003d;
        public static final int UMDeleteFeedback=0x7f06003e;
        public static final int UMResendFeedback=0x7f06003f;
        public static final int UMDeleteMsg=0x7f060040;
        public static final int UMNewReplyFlick=0x7f060041;
        public static final int UMNewReplyTitle=0x7f060042;
        public static final int UMNewReplyHint=0x7f060043;
        public static final int UMBreak_Network=0x7f060044;
        public static final int UMUpdateTitle=0x7f060045;
        public static final int UMNewVersion=0x7f060046;
        public static final int UMGprsCondition=0x7f060047;
        public static final int UMUpdateNow=0x7f060048;
        public static final int UMAppUpdate=0x7f060049;
        public static final int UMUpdatingNow=0x7f06004a;
        public static final int UMNotNow=0x7f06004b;
        public static final int UMToast_IsUpdating=0x7f06004c;
        public static final int UMDialog_InstallAPK=0x7f06004d;
    }
    public static final class style {
        public static final int CustomWindowTitleBackground=0x7f080000;
        public static final int title=0x7f080001;
    }
    public static final class styleable {
        /** Attributes that can be used with a cn_domob_android_ads_DomobAdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_backgroundColor com.melvolio.master:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_keywords com.melvolio.master:keywords}</code></td><td></td></tr>
           <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_primaryTextColor com.melvolio.master:primaryTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_refreshInterval com.melvolio.master:refreshInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_spots com.melvolio.master:spots}</code></td><td></td></tr>
           </table>
           @see #cn_domob_android_ads_DomobAdView_backgroundColor
           @see #cn_domob_android_ads_DomobAdView_keywords
           @see #cn_domob_android_ads_DomobAdView_primaryTextColor
           @see #cn_domob_android_ads_DomobAdView_refreshInterval
           @see #cn_domob_android_ads_DomobAdView_spots
         */
        public static final int[] cn_domob_android_ads_DomobAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor = 0;
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor = 1;
        public static final int cn_domob_android_ads_DomobAdView_keywords = 2;
        public static final int cn_domob_android_ads_DomobAdView_spots = 3;
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval = 4;
    };
    public static final class xml {
        public static final int setting=0x7f040000;
    }
}
