/*
 * Parses a text frame from the push connection and rebroadcasts its contents inside the app.
 * dispatchMessage checks the "##" prefix and the hex length header, then picks a branch from the
 * character at index 4. Each branch cuts fixed-position fields into a Bundle holding plain
 * strings, ThermostatBean objects or a ScheduleDayBean, and hands it to sendBroadcast.
 * Multi-device frames (H, 1, M) are dropped when MyApplication.currentControDeId has 12 characters
 * and its first 10 differ from the frame's gateway id. Schedule frames go through
 * convertHttpRequest and M frames through parseM, and any parse exception is caught and printed.
 */
package cn.com.dorvevel.homes.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.bean.ProgrammeBean;
import cn.com.dorvevel.homes.bean.ScheduleDayBean;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//调度平台消息
public class DispatchPushMessage {
    /**
     * Puts the bundle under the "pushKey" extra of an intent with a fixed action.
     * LocalBroadcastManager delivers it only to receivers registered in this app for that action,
     * so every branch below reaches its listeners through this one path.
     */
    public static void sendBroadcast(Context context, Bundle bundle) {
        //发送数据
        Intent intent = new Intent("cn.com.esi.home.tcp.updata");
        intent.putExtra("pushKey", bundle);//对象
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Validates the frame and routes it by type. The text must begin with "##", be longer than 12
     * characters and have exactly the length encoded in hex at characters 2–3; for example,
     * "##1D…" must be 29 characters long. A frame that fails any check is ignored silently.
     */
    public static void dispatchMessage(Context context, String str) {
        try {
            if (str != null && str.matches("^##.*") && str.length() > 12) {
                // Two hex digits give at most 255, so a longer frame can never pass the equality
                // check below.
                int len = Integer.parseInt(str.substring(2, 4), 16);
                if (str.length() == len) {
                    Bundle bundle;
                    int count;
                    String gatewayId;
                    String gprs;
                    String deviceMac;
                    String statusId;
                    String deviceId;
                    ArrayList<ThermostatBean> devices;
                    ThermostatBean ThBean;
                    boolean temp_state;
                    // Several formats accept both letter cases or an alternate character, and then
                    // report a normalized message_type.
                    String type = str.substring(4, 5);
                    LogUtil.i("liangming", type + "==" + str);
                    switch (type) {
                        case "d":
                        case "D":
                            //心跳
                            gatewayId = str.substring(5);
                            // The whole remainder after index 5 is the gateway id here. Because
                            // there is no break, the F branch then runs on the same frame and
                            // sends a second bundle that takes only characters 5–15 as gatewayId.
                            bundle = new Bundle();
                            bundle.putString("gatewayId", gatewayId);
                            bundle.putString("message_type", "d");
                            sendBroadcast(context, bundle);
                            // 心跳消息之后继续按 F 消息处理
                        case "F":
                            //设备MAC
                            gatewayId = str.substring(5, 15);
                            // The 10-character gateway id sits at 5–15, and what follows depends
                            // on total length. At 17, a two-character status is stored as
                            // device_type. At 29, a two-character device type is followed by a
                            // 12-character MAC. Any other length sends only the gateway id.
                            bundle = new Bundle();
                            bundle.putString("gatewayId", gatewayId);
                            if (str.length() == 17) {
                                statusId = str.substring(15);
                                bundle.putString("device_type", statusId);
                            } else if (str.length() == 29) {
                                deviceId = str.substring(15, 17);
                                deviceMac = str.substring(17, 29);
                                bundle.putString("device_type", deviceId);
                                bundle.putString("TCP_Device_Mac", deviceMac);
                            }
                            bundle.putString("message_type", "F");
                            sendBroadcast(context, bundle);
                            break;
                        case "E":
                        case "e":
                            //设备MAC
                            gatewayId = str.substring(5, 15);
                            // Any characters after the gateway id are passed on as TCP_Device_Mac,
                            // and both E and e report message_type "E".
                            bundle = new Bundle();
                            bundle.putString("gatewayId", gatewayId);
                            if (str.length() > 15) {
                                gprs = str.substring(15);
                                bundle.putString("TCP_Device_Mac", gprs);
                            }
                            bundle.putString("message_type", "E");
                            sendBroadcast(context, bundle);
                            break;
                        case "7":
                            //设备列表通知
                            gatewayId = str.substring(5);
                            // As in the d branch, everything after index 5 is taken as the gateway
                            // id, with no fixed width.
                            bundle = new Bundle();
                            bundle.putString("gatewayId", gatewayId);
                            bundle.putString("message_type", "7");
                            sendBroadcast(context, bundle);

                            break;
                        case "H":
                            //Thermostat
                            deviceId = str.substring(5, 15);

                            // Filter on the device currently being controlled. When its id has 12
                            // characters, only frames whose gateway id matches its first 10 are
                            // broadcast; any other id length lets every frame through.
                            if (MyApplication.currentControDeId.length() == 12) {
                                if (!deviceId.equals(MyApplication.currentControDeId.substring(0, 10))) {
                                    Log.i("liangpush", "丢弃");
                                    return;
                                }
                            }

                            // Each device record is 10 characters after the 15-character header,
                            // so a 35-character frame yields (35 - 15) / 10 = 2 devices. Integer
                            // division drops any partial trailing record.
                            count = (len - 15) / 10;
                            devices = new ArrayList<>();
                            for (int idx = 0; idx < count; idx++) {
                                ThBean = new ThermostatBean();
                                // Record layout from its start: one sub-address character, which
                                // becomes the 12-character id as gateway id + "0" + that
                                // character. Then one online digit (1 means online), one work
                                // character, three hex digits of inside temperature stored as-is,
                                // and two hex digits of auto temperature multiplied by 5 ("2D" is
                                // 45, stored as 225). Two device-type characters close the record.
                                ThBean.setDevice_id(deviceId + "0" + str.substring(15 + idx * 10, 16 + idx * 10));
                                temp_state = Integer.parseInt(str.substring(16 + idx * 10, 17 + idx * 10)) == 1;
                                ThBean.setOnline(temp_state);
                                ThBean.setTh_work(str.substring(17 + idx * 10, 18 + idx * 10));
                                ThBean.setInside_temparature(Integer.parseInt(str.substring(18 + idx * 10, 21 + idx * 10), 16));

                                ThBean.setAutoTemp(Integer.parseInt(str.substring(21 + idx * 10, 23 + idx * 10), 16) * 5);

                                ThBean.setDevice_type(str.substring(23 + idx * 10, 25 + idx * 10));
                                devices.add(ThBean);

                            }

                            bundle = new Bundle();
                            bundle.putParcelableArrayList("ListDevice", devices);
                            bundle.putString("message_type", type);
                            sendBroadcast(context, bundle);

                            break;
                        case "1":
                            deviceId = str.substring(5, 15);

                            if (MyApplication.currentControDeId.length() == 12) {
                                if (!deviceId.equals(MyApplication.currentControDeId.substring(0, 10))) {
                                    Log.i("liangpush", "丢弃");
                                    return;
                                }
                            }

                            // The header and filter are the same as for H, but records are 8
                            // characters: the same fields without device type, so device_type
                            // stays unset.
                            count = (len - 15) / 8;
                            devices = new ArrayList<>();
                            for (int idx = 0; idx < count; idx++) {
                                ThBean = new ThermostatBean();
                                ThBean.setDevice_id(deviceId + "0" + str.substring(15 + idx * 8, 16 + idx * 8));
                                temp_state = Integer.parseInt(str.substring(16 + idx * 8, 17 + idx * 8)) == 1;
                                ThBean.setOnline(temp_state);
                                ThBean.setTh_work(str.substring(17 + idx * 8, 18 + idx * 8));
                                ThBean.setInside_temparature(Integer.parseInt(str.substring(18 + idx * 8, 21 + idx * 8), 16));

                                ThBean.setAutoTemp(Integer.parseInt(str.substring(21 + idx * 8, 23 + idx * 8), 16) * 5);
                                devices.add(ThBean);

                            }

                            bundle = new Bundle();
                            bundle.putParcelableArrayList("ListDevice", devices);
                            bundle.putString("message_type", type);
                            sendBroadcast(context, bundle);

                            break;
                        case "5":
                        case "j":
                        case "J":
                            //当前温度
                            deviceId = str.substring(5, 17);
                            // The single-device formats from here on carry a full 12-character
                            // device id at 5–17, and none of them is filtered by
                            // currentControDeId.
                            ThBean = new ThermostatBean();
                            ThBean.setDevice_id(deviceId);
                            // Two hex digits times 5, so "1E" (30) gives 150. A 25-character frame
                            // also carries the work mode at index 24; any other length leaves it
                            // unset.
                            ThBean.setCurrent_temprature(Integer.parseInt(str.substring(17, 19), 16) * 5);
                            if (str.length() == 25) {
                                ThBean.setWork_mode(str.substring(24, 25));
                            }

                            bundle = new Bundle();
                            bundle.putParcelable("device", ThBean);
                            bundle.putString("message_type", "5");
                            sendBroadcast(context, bundle);


                            break;
                        case "8":
                        case "L":
                            // Layout: id 5–17, work mode 17, work state 18, current temperature
                            // 19–21 (hex × 5), a yyMMddHHmm timestamp 21–31, boost duration 31–34
                            // in hex, program mode 34, decimal event count 35, auto temperature
                            // 36–38 (hex × 5), and for L only an on/off field 38–40.
                            ThermostatBean TbBean = new ThermostatBean();
                            TbBean.setDevice_id(str.substring(5, 17));
                            TbBean.setWork_mode(str.substring(17, 18));
                            TbBean.setTh_work(str.substring(18, 19));
                            TbBean.setCurrent_temprature(Integer.parseInt(str.substring(19, 21), 16) * 5);

                            String tertemp = str.substring(21, 31);


                            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm");
                            // A bad timestamp is only printed, leaving boost start and return time
                            // unset; the remaining fields are still parsed and the bundle is still
                            // sent.
                            try {
                                Date date = sdf.parse(tertemp);
                                sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                String time_s = sdf.format(date);
                                TbBean.setBoost_start(time_s);
                                TbBean.setReturn_time(time_s);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            TbBean.setBoost_duration(Integer.parseInt(str.substring(31, 34), 16));
                            TbBean.setProgram_mode(str.substring(34, 35));
                            // Byte.parseByte reads the single character as decimal, so a hex
                            // letter here throws and drops the whole frame.
                            TbBean.setEvent_count(Byte.parseByte(str.substring(35, 36)));

                            TbBean.setAutoTemp(Integer.parseInt(str.substring(36, 38), 16) * 5);
                            if (type.equals("L")) {
                                TbBean.setDisOnOff(str.substring(38, 40));
                            }
                            bundle = new Bundle();
                            bundle.putParcelable("device", TbBean);
                            bundle.putString("message_type", "8");
                            sendBroadcast(context, bundle);

                            break;
                        case "6":
                            //上线和下线
                            TbBean = new ThermostatBean();
                            deviceId = str.substring(5, 17);
                            TbBean.setDevice_id(deviceId);
                            // Any character other than "1" at index 17 marks the device offline.
                            TbBean.setOnline("1".equals(str.substring(17, 18)));
                            bundle = new Bundle();
                            bundle.putParcelable("device", TbBean);

                            bundle.putString("message_type", "6");
                            sendBroadcast(context, bundle);


                            break;
                        case "2":
                        case "K":
                            //boost
                            deviceId = str.substring(5, 17);
                            // Layout: id 5–17, work mode 17, current temperature 18–20 (hex × 5),
                            // boost duration 20–23 in hex, a yyMMddHHmm boost start 23–33, and for
                            // K an on/off field 33–35.
                            TbBean = new ThermostatBean();
                            TbBean.setDevice_id(deviceId);
                            TbBean.setWork_mode(str.substring(17, 18));
                            TbBean.setCurrent_temprature(Integer.parseInt(str.substring(18, 20), 16) * 5);

                            TbBean.setBoost_duration(Integer.parseInt(str.substring(20, 23), 16));

                            tertemp = str.substring(23, 33);

                            sdf = new SimpleDateFormat("yyMMddHHmm");
                            try {
                                Date date = sdf.parse(tertemp);
                                sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                String time_s = sdf.format(date);
                                TbBean.setBoost_start(time_s);
                                // The K on/off field is read inside the date try block, so a bad
                                // timestamp also leaves it unset.
                                if (type.equals("K")) {
                                    TbBean.setDisOnOff(str.substring(33, 35));


                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            bundle = new Bundle();
                            bundle.putParcelable("device", TbBean);

                            bundle.putString("message_type", "2");
                            sendBroadcast(context, bundle);

                            break;

                        case "3":
                            //programe mode
                            deviceId = str.substring(5, 17);
                            TbBean = new ThermostatBean();
                            TbBean.setDevice_id(deviceId);
                            // Only program mode (index 17) and a decimal event count (index 18)
                            // are carried.
                            TbBean.setProgram_mode(str.substring(17, 18));
                            TbBean.setEvent_count(Byte.parseByte(str.substring(18, 19)));
                            bundle = new Bundle();
                            bundle.putParcelable("device", TbBean);
                            bundle.putString("message_type", "3");
                            sendBroadcast(context, bundle);

                            break;
                        case "M":
                            // M frames use 12-character records, parsed in parseM with the same
                            // filter as H and 1.
                            parseM(context, str, len, type);

                            break;
                        case "4":
                        case "9":
                        case "a":
                        case "A":
                            // Index 17 is a hex day code, either 10 ("A") or 1–9. It is followed
                            // by a block of two-hex-digit temperatures, with a block of
                            // four-hex-digit times starting right after that.
                            deviceId = str.substring(5, 17);//F001 2100 0000
                            int codeLength;
                            String frontCodeStr, backNumberStr;
                            int day_of_week = Integer.parseInt(str.substring(17, 18), 16);
                            if (day_of_week == 10) { //全周一致
                                // For code 10, a 42-character frame has an 8-character temperature
                                // block (4 entries) and 16 time characters. A 54-character frame
                                // has 12 and 24 characters (6 entries).
                                if (len == 42) {//4段
                                    frontCodeStr = str.substring(18, 18 + 8);
                                    backNumberStr = str.substring(18 + 8);
                                    codeLength = 4;
                                } else if (len == 54) {//6段
                                    frontCodeStr = str.substring(18, 18 + 12);
                                    backNumberStr = str.substring(18 + 12);
                                    codeLength = 6;
                                } else {
                                    frontCodeStr = null;
                                    backNumberStr = null;
                                    codeLength = 0;
                                }
                            } else if (day_of_week > 0 && day_of_week <10) {
                                // For codes 1–9, a 66-character frame gives a 16-character
                                // temperature block with count 6, and a 54-character frame a
                                // 12-character block with count 4.
                                if (len == 66) {
                                    frontCodeStr = str.substring(18, 18 + 16);
                                    backNumberStr = str.substring(18 + 16);
                                    codeLength = 6;
                                } else if (len == 54) {
                                    frontCodeStr = str.substring(18, 18 + 12);
                                    backNumberStr = str.substring(18 + 12);
                                    codeLength = 4;
                                } else {
                                    frontCodeStr = null;
                                    backNumberStr = null;
                                    codeLength = 0;
                                }
                            } else {
                                frontCodeStr = null;
                                backNumberStr = null;
                                codeLength = 0;
                            }

                            // codeLength 0 marks an unmatched day code or length, and nothing is
                            // broadcast then, nor when conversion returns null. The broadcast
                            // keeps the received letter as message_type.
                            if (codeLength > 0 ) {
                                ScheduleDayBean sBean = convertHttpRequest(frontCodeStr, backNumberStr, codeLength, day_of_week);
                                if (sBean != null) {
                                    sBean.setDevice_id(deviceId);
                                    sBean.setDay(day_of_week);
                                    sBean.setCount(codeLength);
                                    bundle = new Bundle();
                                    bundle.putSerializable("ScheduleDayBean", sBean);
                                    bundle.putString("message_type", type);
                                    sendBroadcast(context, bundle);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one day of schedule entries. Entry k reads two hex digits at 2k of frontCodeStr as a
     * temperature times 5, and four hex digits at 4k of backNumberStr as hour and minute, stored
     * as total minutes: "0A1E" is 10 × 60 + 30 = 630. Each entry is a [minutes, temperature] list,
     * and the day is wrapped in an outer list for ProgrammeBean.fromProgrammeBean. Only a result
     * of exactly one ScheduleDayBean is returned, with count and day set; otherwise the method
     * returns null.
     */
    public static ScheduleDayBean convertHttpRequest(String frontCodeStr, String backNumberStr, int codeLengthInt, int dayInt) {
        List lists = new ArrayList();
        List listsOut;
        ProgrammeBean bean = new ProgrammeBean();

        int c;
        // i steps by 2 through frontCodeStr, so the matching time starts at 2 * i in
        // backNumberStr. backNumberStr must be at least twice as long, or substring throws into
        // the caller's catch.
        for (int i = 0; i < frontCodeStr.length(); i = i + 2) {
            List list = new ArrayList();
            String water_volume = backNumberStr.substring(2 * i, 2 * i + 4);


            int hour = Integer.parseInt(water_volume.substring(0, 2), 16);
            int minute = Integer.parseInt(water_volume.substring(2, 4), 16);
            String temp = frontCodeStr.substring(i, i + 2);

            list.add(hour * 60 + minute);

            c = Integer.parseInt(temp, 16);
            list.add(c * 5);
            lists.add(list);
        }
        listsOut = new ArrayList();
        listsOut.add(lists);

        bean.setProgrmme(listsOut);
        ArrayList<ScheduleDayBean> list = bean.fromProgrammeBean();
        if (list.size() == 1) {

            list.get(0).setCount(codeLengthInt);
            list.get(0).setDay(dayInt);
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Decodes M frames with the same gateway header and filter as H. Records are 12 characters and
     * add a two-character on/off field after the device type, so a 39-character frame holds (39 -
     * 15) / 12 = 2 devices.
     */
    public static void parseM(Context context, String str, int len, String type) {
        String deviceId;
        deviceId = str.substring(5, 15);
        Bundle bundle;
        if (MyApplication.currentControDeId.length() == 12) {
            if (!deviceId.equals(MyApplication.currentControDeId.substring(0, 10))) {
                Log.i("liangpush", "丢弃");
                return;
            }
        }

        int count = (len - 15) / 12;
        ArrayList<ThermostatBean> devices = new ArrayList<>();
        ThermostatBean ThBean;
        boolean temp_state;
        for (int idx = 0; idx < count; idx++) {
            ThBean = new ThermostatBean();
            ThBean.setDevice_id(deviceId + "0" + str.substring(15 + idx * 12, 16 + idx * 12));
            temp_state = Integer.parseInt(str.substring(16 + idx * 12, 17 + idx * 12)) == 1;
            ThBean.setOnline(temp_state);

            ThBean.setTh_work(str.substring(17 + idx * 12, 18 + idx * 12));
            ThBean.setInside_temparature(Integer.parseInt(str.substring(18 + idx * 12, 21 + idx * 12), 16));

            ThBean.setAutoTemp(Integer.parseInt(str.substring(21 + idx * 12, 23 + idx * 12), 16) * 5);

            ThBean.setDevice_type(str.substring(23 + idx * 12, 25 + idx * 12));
            ThBean.setDisOnOff(str.substring(25 + idx * 12, 25 + idx * 12 + 2));
            devices.add(ThBean);

        }

        bundle = new Bundle();
        bundle.putParcelableArrayList("ListDevice", devices);
        bundle.putString("message_type", type);
        sendBroadcast(context, bundle);
    }
}
