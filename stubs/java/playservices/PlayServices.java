/*
 * Stand-in for the device's Google Play services, which the Robolectric device lacks. install(context)
 * installs Google-signed com.google.android.gms and com.android.vending packages (signed with the
 * certificate play-services-basement accepts) and binds Play services' broker: it answers a client's
 * connection with the Games service below, or, while the player is not signed in (signedIn, a switch
 * the tests set), with SIGN_IN_REQUIRED and a sign-in resolution. The Games service prints each call
 * it gets ([games] unlock a1, [games] submitScore lb 7) and keeps it in calls. Built on Robolectric,
 * the host here.
 */
package playservices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayServices {
    private static final String GAMES = "com.google.android.gms.games.internal.IGamesService";
    /** Whether the player is signed in to Play Games. */
    public static boolean signedIn = true;
    /** The connections asked of the broker, and the calls the Games service got ("unlock a1"). */
    public static int connections;
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** Installs Play services and the Play Store, and binds the broker for the app of context. */
    public static void install(Context context) throws Exception {
        Application app = (Application) context.getApplicationContext();
        Field known = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza");
        Method bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzc");
        known.setAccessible(true);
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) known.get(null))[0]));
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "GmsBrokerService"), broker(app));
    }

    /** Play services' broker: binds the Games service, or asks for sign-in while the player is not signed in. */
    private static IGmsServiceBroker.Stub broker(final Context app) {
        return new IGmsServiceBroker.Stub() {
            @Override
            public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
                connections++;
                System.out.println("[play services] connect: " + (signedIn ? "signed in" : "sign-in required"));
                if (signedIn) {
                    callbacks.onPostInitComplete(ConnectionResult.SUCCESS, GAMES_SERVICE, null);
                    return;
                }
                Bundle resolution = new Bundle();
                resolution.putParcelable(BaseGmsClient.KEY_PENDING_INTENT, PendingIntent.getActivity(app, 0,
                        new Intent("com.google.android.gms.SIGN_IN"), PendingIntent.FLAG_IMMUTABLE));
                callbacks.onPostInitComplete(ConnectionResult.SIGN_IN_REQUIRED, null, resolution);
            }
        };
    }

    /** The Games service: each call is its name, an id and any values (a score). */
    private static final Binder GAMES_SERVICE = new Binder() {
        {
            attachInterface(null, GAMES);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(GAMES);
            StringBuilder call = new StringBuilder(data.readString()).append(' ').append(data.readString());
            while (data.dataAvail() > 0) call.append(' ').append(data.readLong());
            System.out.println("[games] " + call);
            calls.add(call.toString());
            return true;
        }
    };
}
