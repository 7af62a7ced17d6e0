package spring.update;

public final class R {
public static final class string {
		public static final int install_immediate=0x7f070119;
		public static final int install_title=0x7f07011a;
		public static final int update_cancel=0x7f070190;
		public static final int update_ignore=0x7f070191;
		public static final int update_immediate=0x7f070192;
		public static final int update_title=0x7f070193;
		public static final int update_version_name=0x7f070194;
		public static final int app_name=0x7f0700fd;
	}
}
