/*
 * Computes a device UUID once and caches it in the device_id.xml preferences. The constructor
 * reuses the stored value; otherwise it hashes the Android ID, else the telephony device ID, else
 * the string from getDeviceId into a name-based UUID and saves it. getDeviceId tries the Wi-Fi
 * MAC, IMEI and SIM serial, then a random UUID kept by getUUIDX.
 */
package lorlevex.projectbf.trunk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

class DeviceUuidFactory
{
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    /**
     * An instance field, so it is null whenever the constructor starts; the class lock still keeps
     * concurrent constructors from racing on the stored preference.
     */
    protected UUID uuid;

    public DeviceUuidFactory(Context context) {
         
        synchronized (DeviceUuidFactory.class) {
            if (uuid == null) {
                final SharedPreferences prefs = context.getSharedPreferences( PREFS_FILE, Context.MODE_PRIVATE);
                final String id = prefs.getString(PREFS_DEVICE_ID, null );

                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                    uuid = UUID.fromString(id);

                } else {

                    final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                    // Use the Android ID unless it's missing or the known broken value, in which case
                    // fall back on the telephony device id, and then on getDeviceId(context)
                    try {
						// nameUUIDFromBytes makes a type 3 UUID from an MD5 hash, so the same ID
						// always gives the same UUID.
						if (!"9774d56d682e549c".equals(androidId) && androidId != null) {
						    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
						}
						else {
							String deviceId = ((TelephonyManager) context.getSystemService(
									Context.TELEPHONY_SERVICE)).getDeviceId();
							if(deviceId!=null)
								uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
							else
								uuid = UUID.nameUUIDFromBytes(getDeviceId(context).getBytes("utf8"));
						}
					} catch (UnsupportedEncodingException e) {
						// Every Java platform must support UTF-8, so this is not expected; it is
						// rethrown unchecked.
						throw new RuntimeException(e);
					}
					// commit writes synchronously, so a later construction finds the value and
					// takes the stored branch.
					prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                }
            }
        }
    }
    
    public String getDeviceId(Context context) {
    	StringBuilder deviceId = new StringBuilder();
        // Results start with a, then a source tag and its value, e.g. MAC aa:bb:cc:dd:ee:ff gives
        // awifiaa:bb:cc:dd:ee:ff.
        deviceId.append("a");
        try {
            //wifi mac address
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            if (mac != null) {
            	deviceId.append("wifi");
            	deviceId.append(mac);
            	return deviceId.toString();
            }

            //IMEI（imei）
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null) {
            	deviceId.append("imei");
            	deviceId.append(imei);
            	return deviceId.toString();
            }
            
            //SIM卡序列号（sn）
            String sn = tm.getSimSerialNumber();
            if (sn != null) {
            	deviceId.append("sn");
            	deviceId.append(sn);
            	return deviceId.toString();
            }
            
            //获取UUID
              String uuid = getUUIDX(context);
              if (uuid != null) {
            	  deviceId.append("id");
            	  deviceId.append(uuid);
              	return deviceId.toString();
              }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the chain, such as a null service or a denied permission, falls
            // back to a followed by id and the stored random UUID.
            deviceId.append("id").append(getUUIDX(context));
        }
         
        return deviceId.toString();
    }
    
    /**
     * 得到全局唯一UUID
     */
    public UUID getDeviceUuid() {
    	Log.e("uuid", "uuid " + uuid.toString());
        return uuid;
    }
    
    
    public String getUUIDX(Context context) {
    	SharedPreferences spf = context.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE);
    	String uuidx = null;
    	// A missing or empty stored value gets a new random UUID, saved with commit, so later
    	// calls return the same text.
    	if(spf!=null)uuidx = spf.getString("uuid", "");
        if (uuidx == null || uuidx.isEmpty()) {
            uuidx = UUID.randomUUID().toString();
            spf.edit().putString("uuid", uuidx).commit();
        }
    	return uuidx;
    }
}
