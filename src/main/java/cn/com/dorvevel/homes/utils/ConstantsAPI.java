/*
 * Holds the app's shared constants as static fields: string keys, server endpoint strings, mode
 * and message-type codes, network settings, and several nested groups of integer codes. The
 * network group is read directly by PushManager. HOSTNAME and PORT give the connect address. The
 * two keep-alive values and SOCKET_CONNECT_TIMEOUT set up the MINA connector and its keep-alive
 * filter. Nearly every field is final. A few are not, and those can be reassigned at runtime, with
 * the change seen by every reader.
 */
package cn.com.dorvevel.homes.utils;

public class ConstantsAPI {
	/**
	 * Plain string keys with no behaviour attached; changing one changes the key that every user
	 * of the constant reads and writes.
	 */
	public static  final String QR_CODE = "QR_Code";
	public static final String SSID = "SSId";
	public static final String WIFI_PWD = "wifi_pwd";
	public static final String AP_SSID = "AP_SSID";
	public static final String IS_AP_CONFIG = "ap_config";
	public static final String SECURITY = "security";
	public static final String LOGIN_TYPE = "login_type";
	/**
	 * An integer cap on holiday days.
	 */
	public static final int HOLIDAY_MAX_DAY = 99;

	/**
	 * Endpoint strings for the server's HTTP API. They share the prefix held in IP below, and each
	 * differs only in its final path segment.
	 */
	public static final String REGISTER = "https://www.app-server.example/api/register";
	public static final String LOGIN = "https://www.app-server.example/api/login";
	public static final String RESETPWDGETIDENTIFYINGCODE = "https://www.app-server.example/api/resetPwdGetIdentifyingCode";
	public static final String RESETPWD = "https://www.app-server.example/api/resetpwd";
	public static final String MODIFYPASSWORD = "https://www.app-server.example/api/modifyPassword";
	public static final String MODIFYUSERNAME = "https://www.app-server.example/api/modifyusername";
	public static final String BINDINGDEVICE = "https://www.app-server.example/api/bindingDevice";
	public static final String UNBINDINGDEVICE = "https://www.app-server.example/api/unbindingDevice";
	public static final String DELETEUSER = "https://www.app-server.example/api/deleteUser";
	public static final String GETDEVICEBYDID = "https://www.app-server.example/api/getDeviceByDid";
	public static final String UPGRADE = "https://www.app-server.example/api/upgrade";
	public static final String MODIFYHEADPIC = "https://www.app-server.example/api/modifyHeadPic";
	public static final String GETHEADPIC = "https://www.app-server.example/api/getHeadPic";
	public static final String CHECKUPDATE = "https://www.app-server.example/api/checkUpdate";
	public static final String GETDEVICELIST = "https://www.app-server.example/api/getDeviceList";
	public static final String GETSPECIFYDEVICELIST = "https://www.app-server.example/api/getSpecifyDeviceList";
	public static final String GETDEVICELISTNew = "https://www.app-server.example/api/getDeviceListNew";
	public static final String GETSPECIFYDEVICELISTNew = "https://www.app-server.example/api/getSpecifyDeviceListNew";
	public static final String PROGRAMMEBYMODE = "https://www.app-server.example/api/getProgrammeByMode";
	public static final String SETPROGRAMMMODE = "https://www.app-server.example/api/setProgrammeMode";
	public static final String SETPROGRAMMEITEMCOUNT = "https://www.app-server.example/api/setProgrammeItemCountMode";
	public static final String SETPROGRAMMEBYMODE = "https://www.app-server.example/api/setProgrammeByMode";
	public static final String COPY_PROGRMME = "https://www.app-server.example/api/copyProgramme";
	/**
	 * Unlike most of their neighbours, these paths end in an action-style suffix. The full string
	 * is used as written, so the suffix must stay.
	 */
	public static final String GETDEVICESDATABYDEVICESID = "https://www.app-server.example/api/user_getDevicesDataByDevicesId.action";
	public static final String GETALLDEVICESDATA = "https://www.app-server.example/api/getAllDevicesData";
	public static final String GETDEVICESLISTDATA = "https://www.app-server.example/api/getDevicesListData";
	public static final String GETALLDEVICESDATAONLINE = "https://www.app-server.example/api/getAllDevicesDataOnline";
	public static final String MODIFYTEMPRATEBYSCHEDULEMODE = "https://www.app-server.example/api/user_modefyTemprateByScheduleMode.action";
	public static final String SETTHERMOSTATWORKMODE = "https://www.app-server.example/api/setThermostatWorkMode";
	public static final String SETCURRENTTEMPERATURE = "https://www.app-server.example/api/user_setCurrentTemperature.action";
	public static final String MOUSERPRETEMP = "https://www.app-server.example/api/moUserPreTemp";
	public static final String MODEVICEPRETEMP = "https://www.app-server.example/api/moDevicePreTemp";
	public static final String GETDEVICESETTINGINFO = "https://www.app-server.example/api/getDeviceSettingInfo";
	public static final String SETDEVICETIME = "https://www.app-server.example/api/setDeviceTime";
	public static final String MODIFYDEVICENAME = "https://www.app-server.example/api/modifyDeviceName";
	public static final String QUERYCLIENTTCPONLINE ="https://www.app-server.example/api/queryClientTcpOnline";
	public static final String GETHOLIDAY ="https://www.app-server.example/api/getholiday";
	public static final String SETHOLIDAY ="https://www.app-server.example/api/setholiday";
	public static final String SETHOLIDAY_NEW ="https://www.app-server.example/api/setholidayNew";
	public static final String GETHOLIDAYDEVICELIST ="https://www.app-server.example/api/getHolidayDeviceList";
	public static final String UPLOADERROR = "https://www.app-server.example/api/uploadError";

	//ALL Device
	public static final String HOT_ON = "2";// 开热水
	public static final String HOT_OFF = "1";// 关热水
	public static final String HOT_AUTO = "0";// 自动
	public static final String HOT_ONCE = "3";
	public static final String HOT_AUTO_BOOST = "4";
	public static final String HOT_OFF_BOOST = "5";
	/**
	 * Not final, unlike the surrounding codes, so these two values can be changed at runtime.
	 */
	public static String HOT_OFF_HOLIDAY = "9";
	public static String HOT_AUTO_HOLIDAY = "8";
	public static final String HOT_AUTO_ADV = "C";
	public static final String HOT_ONCE_ADV = "F";
	public static final String HOT_ONCE_BOOT = "7";
	/**
	 * Integer work-mode codes. They match the string codes in the Thermostat class below: 0 for
	 * SCHEDUL, 5 for MANUAL, 4 for OFF.
	 */
	public static final int WORK_MODE_SCHEDULE = 0;
	public static final int WORK_MODE_MANUAL = 5;
	public static final int WORK_MODE_OFF = 4;
	public static final int WORK_MODE_OFF_BOOST = 7;

	/**
	 * A mutable static int, so it is one value shared by the whole process.
	 */
	public static int DEVICE_TYPE = 1;

	//TCP 协议相关
	public static final String TCP_DEVICE_MAC = "TCP_Device_Mac";
	public static final String TCP_PUSH_KEY = "pushKey";
	public static final String TCP_MESSAGE_TYPE = "message_type";
	public static final String TCP_DEVICE = "device";
	public static final String TCP_LIST_DEVICE = "ListDevice";
	public static final String TCP_GATEWAYID = "gatewayId";
	public static final String TCP_DEVICE_TYPE = "device_type";
	public static final String TCP_SCHEDULEDAYBEAN = "ScheduleDayBean";

	/**
	 * Two-digit device-type codes kept as strings, so the leading zero is part of the value.
	 */
	public static final String DEVICE_TYPE_UDP = "01";
	public static final String DEVICE_TYPE_TCP_VER_1 = "02";
	public static final String DEVICE_TYPE_07 = "07";
	public static final String DEVICE_TYPE_HOT = "03";
	public static final String DEVICE_TYPE_HOT2 = "04";

	/**
	 * Single-character message-type codes. Digits and letters share one space, and lowercase j is
	 * a separate value from any uppercase letter.
	 */
	public static final String TCP_MSG_TYPE_GATEWAY = "1";
	public static final String TCP_MSG_TYPE_WORK_MODE = "2";
	public static final String TCP_MSG_TYPE_PROGRAM_MODE = "3";
	public static final String TCP_MSG_TYPE_SHEDULE_DAY = "4";
	public static final String TCP_MSG_TYPE_HOLIDAYS = "5";
	public static final String TCP_MSG_TYPE_STATUS = "6";
	public static final String TCP_MSG_TYPE_GATEWAY_UNDING = "7";
	public static final String TCP_MSG_TYPE_SHEDULE_DAY_REQUEST = "9";
	public static final String TCP_MSG_TYPE_GATEWAY_BIND_SUCCESS ="E";
	public static final String TCP_MSG_DEVICE_BASE = "8";
	public static final String TCP_MSG_DEVICE_BINDINGING = "F";
	public static final String TCP_MSG_TYPE_GATEWAY_07 = "M";
	public static final String TCP_MSG_TYPE_GATEWAY_HOT_WATER = "H";
	public static final String TCP_MSG_DEVICE_BASE_HOT = "L";
	public static final String TCP_MSG_TYPE_WORK_MODE_HOT = "K";

	public static final String TCP_MSG_TYPE_HOLIDAYS_HOT = "j";

	//产品相关
	public static final String PROJECT_TYPE = "90";

	//时间设置修改
	public static final int ALL_DAYS_MODE = 2;
	public static final int FIVE_ADD_TWO_DAYS_MODE = 1;
	public static final int SINGLE_DAY_MODE = 0;

	public static final int HOLIDAYEDIT_ACTIVATE_VIEW = 1; //激活视图控件
	public static final int HOLIDAYEDIT_CANCEL_SAVE_VIEW = 2;

	//动态调整Dialog
	public static final int ALERT_TOP_DIP = 20;
	public static final int ALERT_TEXTSIZE_SP = 18;


	//联网
	public static final String HOSTNAME = "www.app-server.example";
	public static final int PORT = 8800;
	/**
	 * MINA's KeepAliveFilter reads both values as seconds. A session idle for 70 seconds gets a
	 * request, and if no reply comes in 10 more seconds it is closed, about 80 seconds in total.
	 */
	public static final int KEEP_ALIVE_TIME_INTERVAL = 70;
	public static final int KEEP_ALIVE_RESPONSE_TIMEOUT = 10;
	/**
	 * Passed to setConnectTimeoutMillis, so this value is in milliseconds: 20000 ms, or 20
	 * seconds.
	 */
	public static final long SOCKET_CONNECT_TIMEOUT = 20000;

	/**
	 * A pair of short string messages, one named ping and one named pong.
	 */
	public static final String PING_MESSAGE = "5501";
	public static final String PONG_MESSAGE = "5502";

	/**
	 * A plain string identifier.
	 */
	public static final String TCP_UPDATA_DEVICE_MESSAGE = "cn.com.esi.home.tcp.updata";

	/**
	 * The common prefix of the HTTP endpoint strings above.
	 */
	public static final String IP = "https://www.app-server.example/api/";

	/**
	 * Not final, like the two holiday codes above, so these can also be reassigned at runtime.
	 */
	public static String HOT_ONCE_HOLIDAY = "B";
	public static String HOT_ON_HOLIDAY = "A";

	/**
	 * String keys for schedule lists, one for the full list and one for the shown list.
	 */
	public static final String KEY_SCHEDULEBEAN_LIST = "ScheduleBean";
	public static final String KEY_SCHEDULEBEAN_SHOW_LIST = "show_ScheduleBean";

	/**
	 * Integer request codes, mostly grouped by hundreds for each feature. The first group holds
	 * small values 0 to 12, and the larger feature groups use values in the thousands.
	 */
	public static class RequestCode {
		public static final int GET_DEVICESDATA_DEVICESID = 100;
		public static final int SET_PROGRAMME_SINGLE_DAY = 0;
		public static final int SET_PROGRAMME_FIVE_AND_TWO = 1;
		public static final int SET_PROGRAMME_ALL_DAY = 2;
		public static final int SET_PROGRAMME_ITEM_COUNT_4 = 4;
		public static final int SET_PROGRAMME_ITEM_COUNT_6 = 6;
		public static final int PROGRAMME_SINGLE_ALL = 8;
		public static final int PROGRAMME_FIVE_AND_TWO = 11;
		public static final int PROGRAMME_ALL_DAY = 12;


		/**
		 * These share names with the outer WORK_MODE_ constants but have different values (200 and
		 * up), so the two sets are not interchangeable.
		 */
		public static final int WORK_MODE_SCHEDULE = 200;
		public static final int WORK_MODE_MANUAL = 202;
		public static final int WORK_MODE_OFF = 204;
		public static final int WORK_MODE_OFF_CANCEL_BOOST = 205;

		public static final int GET_ALL_DEVICES_DATA_ONLOADMORE = 301;
		public static final int GET_ALL_DEVICES_DATA_ONREFRESH = 302;
		public static final int GET_ALL_DEVICES_DATA_RECYCLER = 303;
		public static final int GET_ALL_DEVICES_DATA_THIS = 304;
		public static final int GET_ALL_DEVICES_DATA_SPECIFY = 305;

		public static final int MODIFY_SCHEDULE_TEMP = 401;
		public static final int MODIFY_MALUAL_TEMP = 402;
		public static final int MODIFY_SCHEDULE_BOOST_ENABLE = 406;
		public static final int MODIFY_SCHEDULE_BOOST_UNENABLE = 407;

		public static final int SETPROGRAMMEBYMODE = 1601;

		public static final int COPY_SCHEDULE = 1601;

		public static final int SWICTH_WORK_MODE = 1501;

		public static final int MODIFY_PRE_TEMP = 1301;

		public static final int MODIFY_DEVICE_PRE_TEMP = 1401;

		public static final int BINDINGDEVICE= 501;

		public static final int UNBINDINGDEVICE= 502;

		public static final int GETHOLIDAY = 601;


		public static final int SET_HOLIDAY_MODE_CANCEL= 602;

		public static final int SET_HOLIDAY_MODE_SAVE= 603;

		public static final int SET_HOLIDAY_MODE_ACTION= 604;

		/**
		 * The GETHOLIDAY_BY_ codes 611, 612 and 613 follow the same order as
		 * SET_HOLIDAY_MODE_CANCEL, SAVE and ACTION, 602 to 604.
		 */
		public static final int GETHOLIDAY_BY_CANCEL = 611; //取消按钮进入界面
		public static final int GETHOLIDAY_BY_SAVE = 612; //保存过后再次进入
		public static final int GETHOLIDAY_BY_ACTION = 613; //激活界面，新的或者修改

		public static final int MODIFYUSERNAME = 701;

		public static final int RESETPWD = 801;

		public static final int MODIFYPASSWORD = 901;

		public static final int GETDEVICESETTINGINFO = 1102;

		public static final int MODIFYDEVICENAME =1101;

		public static final int RESETPWDGETIDENTIFYINGCODE =1001;

		public static final int QUERYCLIENTTCPONLINE =1202;
	}

	/**
	 * Thermostat mode codes kept as strings. Value 6 is HOLIDAY, and MANUAL (5) is listed after
	 * it.
	 */
	public static class Thermostat{
		public static final String SCHEDUL = "0";
		public static final String TEMP_MANUAL = "1";
		public static final String ALL_DAY = "2";
		public static final String BOOST = "3";
		public static final String OFF = "4";
		public static final String HOLIDAY = "6";
		public static final String MANUAL = "5";
	}

	/**
	 * Integer device categories numbered from 1.
	 */
	public static class DEVICE_TYPES{
		public static final int ESERTR = 1;
		public static final int PLUG = 2;
		public static final int SENSON = 3;
	}

	/**
	 * Integer error codes, listed in no numeric order.
	 */
	public static class ErrorCode {
		public static final int LOGIN_USERNAME_PWD_ERROR = 2;
		public static final int VERIFICATION_CODE_ERROR = 130;
		public static final int VERIFICATION_CODE_EXPIRED = 30;
		public static final int REGIST_ACCOUNT_EXIST = 1;
		public static final int binding_time_expired = 21;
		public static final int BINDING_NOT_ALLOWED = 22;
		public static final int BINDING_OTHER_HAVE = 23;
		public static final int BINDING_CURRENT_BINDING = 24;
		public static final int FORGIETPAASWORD_EMAIL_NOT_EXIST = 27;
	}
}
