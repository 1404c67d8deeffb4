package com.melvirex.third;

public final class R {
	public static final class color {
		public static final int colorPrimary = 0x7f0e005d;

		public static final int colorAccent = 0x7f0e005a;

		public static final int colorPrimaryDark = 0x7f0e005f;
	}

	public static final class drawable {
		public static final int push = 0x7f020797;

		public static final int push_small = 0x7f020798;

		public static final int stat_sys_third_app_notify = 0x7f0208ab;
	}

	public static final class layout {
		public static final int getui_notification = 0x7f040338;

		public static final int push_expandable_big_image_notification = 0x7f040580;

		public static final int push_expandable_big_text_notification = 0x7f040581;

		public static final int push_pure_pic_notification = 0x7f040582;
	}

	public static final class id {
		public static final int getui_big_bigtext_defaultView = 0x7f100e5a;

		public static final int getui_big_bigview_defaultView = 0x7f100e59;

		public static final int getui_big_defaultView = 0x7f100e51;

		public static final int getui_big_default_Content = 0x7f100e50;

		public static final int getui_big_imageView_headsup = 0x7f100e4e;

		public static final int getui_big_imageView_headsup2 = 0x7f100e49;

		public static final int getui_big_notification = 0x7f100e55;

		public static final int getui_big_notification_content = 0x7f100e58;

		public static final int getui_big_notification_date = 0x7f100e53;

		public static final int getui_big_notification_icon = 0x7f100e52;

		public static final int getui_big_notification_icon2 = 0x7f100e54;

		public static final int getui_big_notification_title = 0x7f100e56;

		public static final int getui_big_notification_title_center = 0x7f100e57;

		public static final int getui_big_text_headsup = 0x7f100e4f;

		public static final int getui_bigview_banner = 0x7f100e46;

		public static final int getui_bigview_expanded = 0x7f100e45;

		public static final int getui_headsup_banner = 0x7f100e48;

		public static final int getui_icon_headsup = 0x7f100e4a;

		public static final int getui_message_headsup = 0x7f100e4d;

		public static final int getui_notification_L = 0x7f100e63;

		public static final int getui_notification_L_context = 0x7f100e68;

		public static final int getui_notification_L_icon = 0x7f100e5c;

		public static final int getui_notification_L_line1 = 0x7f100e60;

		public static final int getui_notification_L_line2 = 0x7f100e64;

		public static final int getui_notification_L_line3 = 0x7f100e67;

		public static final int getui_notification_L_right_icon = 0x7f100e69;

		public static final int getui_notification_L_time = 0x7f100e66;

		public static final int getui_notification__style2_title = 0x7f100e3f;

		public static final int getui_notification_bg = 0x7f100e37;

		public static final int getui_notification_date = 0x7f100e39;

		public static final int getui_notification_download_L = 0x7f100e5d;

		public static final int getui_notification_download_content = 0x7f100e43;

		public static final int getui_notification_download_content_L = 0x7f100e61;

		public static final int getui_notification_download_info_L = 0x7f100e62;

		public static final int getui_notification_download_progressBar_L = 0x7f100e5f;

		public static final int getui_notification_download_progressbar = 0x7f100e44;

		public static final int getui_notification_download_title_L = 0x7f100e5e;

		public static final int getui_notification_headsup = 0x7f100e47;

		public static final int getui_notification_icon = 0x7f100e38;

		public static final int getui_notification_icon2 = 0x7f100e3a;

		public static final int getui_notification_l_layout = 0x7f100e5b;

		public static final int getui_notification_style1 = 0x7f100e3b;

		public static final int getui_notification_style1_content = 0x7f100e3d;

		public static final int getui_notification_style1_title = 0x7f100e3c;

		public static final int getui_notification_style2 = 0x7f100e3e;

		public static final int getui_notification_style3 = 0x7f100e40;

		public static final int getui_notification_style3_content = 0x7f100e41;

		public static final int getui_notification_style4 = 0x7f100e42;

		public static final int getui_notification_title_L = 0x7f100e65;

		public static final int getui_root_view = 0x7f100e36;

		public static final int getui_time_headsup = 0x7f100e4c;

		public static final int getui_title_headsup = 0x7f100e4b;

		public static final int push_big_bigtext_defaultView = 0x7f1014ab;

		public static final int push_big_bigview_defaultView = 0x7f1014ac;

		public static final int push_big_defaultView = 0x7f1014a3;

		public static final int push_big_notification = 0x7f1014a6;

		public static final int push_big_notification_content = 0x7f1014a9;

		public static final int push_big_notification_date = 0x7f1014a7;

		public static final int push_big_notification_icon = 0x7f1014a4;

		public static final int push_big_notification_icon2 = 0x7f1014a5;

		public static final int push_big_notification_title = 0x7f1014a8;

		public static final int push_big_pic_default_Content = 0x7f1014a2;

		public static final int push_big_text_notification_area = 0x7f1014aa;

		public static final int push_pure_bigview_banner = 0x7f1014ae;

		public static final int push_pure_bigview_expanded = 0x7f1014ad;
	}

	public static final class string {
		public static final int app_name = 0x7f0900d0;
	}

}
