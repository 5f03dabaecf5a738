/*
 * Loader callbacks tied to one SignInHubActivity. The loader they create gets that activity and
 * the set from GoogleApiClient.getAllClients(). When the loader finishes, the activity sets its
 * result and closes.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Set;

final class zbw implements LoaderManager.LoaderCallbacks {
    final SignInHubActivity zba;

    // The second parameter only distinguishes this constructor; it is not used.
    public zbw(SignInHubActivity hubActivity, zbv marker) {
        this.zba = hubActivity;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle bundle) {
        Set<GoogleApiClient> clients = GoogleApiClient.getAllClients();
        return new zbc(this.zba, clients);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        // The loaded object is ignored. setResult must run before finish so the result is
        // delivered with the finished activity.
        this.zba.setResult(SignInHubActivity.zba(this.zba), SignInHubActivity.zbb(this.zba));
        this.zba.finish();
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
