/*
 * Stand-in for Google Play Games (com.google.android.gms.games), which is not served: the Games API
 * and scope for GoogleApiClient, built on the real play-services-base classes, and the
 * achievement and leaderboard calls the game makes. Its client connects through the real
 * GmsClient, so without Google Play services on the device the connection fails as it would;
 * once connected, each unlock and score goes to the bound Games service as a one-way call
 * (interface token, call name, id, and the score if any).
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class Games {
    private static final String GAMES_PACKAGE = "com.google.android.play.games";
    private static final Api.ClientKey<GamesClient> CLIENT_KEY = new Api.ClientKey<GamesClient>();

    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("Games.API",
            new Api.AbstractClientBuilder<GamesClient, Api.ApiOptions.NoOptions>() {
                @Override
                public GamesClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new GamesClient(context, looper, settings, callbacks, failedListener);
                }
            }, CLIENT_KEY);

    /** The connection to the Games service, which keeps the player's achievements and scores. */
    static final class GamesClient extends GmsClient<IInterface> {
        GamesClient(Context context, Looper looper, ClientSettings settings,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
            super(context, looper, 1, settings, callbacks, failedListener);
        }

        @Override
        protected String getStartServiceAction() {
            return "com.google.android.gms.games.service.START";
        }

        @Override
        protected String getServiceDescriptor() {
            return "com.google.android.gms.games.internal.IGamesService";
        }

        @Override
        protected IInterface createServiceInterface(final IBinder binder) {
            return new IInterface() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }

        /** getService() throws IllegalStateException while not connected, as the real client does. */
        void send(String call, String id, long... values) {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(getServiceDescriptor());
                data.writeString(call);
                data.writeString(id);
                for (long value : values) data.writeLong(value);
                getService().asBinder().transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            } finally {
                data.recycle();
            }
        }
    }

    public static final class Achievements {
        public static void unlock(GoogleApiClient apiClient, String id) {
            apiClient.getClient(CLIENT_KEY).send("unlock", id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").setPackage(GAMES_PACKAGE);
        }
    }

    public static final class Leaderboards {
        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            apiClient.getClient(CLIENT_KEY).send("submitScore", leaderboardId, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").setPackage(GAMES_PACKAGE)
                    .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        }
    }
}
