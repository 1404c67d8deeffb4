package org.altbeacon.beaconreference;

public final class R {
    public static final class layout {
        public static final int actionbar_indeterminate_progress = 2130968603;
        public static final int activity_monitoring = 2130968842;
        public static final int activity_ranging = 2130968875;
        public static final int gatt_services_characteristics = 2130969399;
        public static final int listitem_device = 2130969907;
    }

    public static final class id {
        public static final int monitoringText = 2131756683;

        public static final int Button01 = 2131756684;

        public static final int rangingText = 2131756778;

        public static final int connection_state = 2131758643;
        public static final int data_value = 2131758644;
        public static final int gatt_services_list = 2131758645;

        public final static int device_address = 2131758642;

        public final static int device_all = 2131760164;

        public final static int device_name = 2131760160;

        public final static int device_beacon_uuid = 2131760161;

        public final static int device_major_minor = 2131760162;

        public final static int device_txPower_rssi = 2131760163;

        public static final int textView1 = 2131756682;


    }

    public static final class style {
        public static final int AppBaseTheme = 2131427340;
        public static final int AppTheme = 2131427505;
    }

    public static final class string {
        public static final int connected = 2131297313;
        public static final int disconnected = 2131297889;

        public static final int label_data = 2131298729;
        public static final int label_device_address = 2131298730;
        public static final int label_state = 2131298731;

        public static final int no_data = 2131299097;

        public static final int app_name = 2131296464;
        public static final int ble_not_supported = 2131296581;
        public static final int error_bluetooth_not_supported = 2131297966;
        public static final int menu_connect = 2131298889;
        public static final int menu_disconnect = 2131298890;
        public static final int menu_scan = 2131298891;
        public static final int menu_stop = 2131298892;
        public static final int title_devices = 2131301261;
        public static final int unknown_characteristic = 2131301580;
        public static final int unknown_device = 2131301581;
        public static final int unknown_service = 2131301582;
    }
}
