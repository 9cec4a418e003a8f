/*
 * Fragment that builds a plain vertical RecyclerView in code and asks the native ad loader for up
 * to five ads to fill it. Each ad that arrives is appended to the list and reported to the adapter
 * as one inserted row showing its headline. Failures only set the shared native state to 3 and log
 * the error. The ads are held until onDestroy, which destroys each one.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.quanotra.basemodule.R;
import com.quanotra.basemodule.activities.StartAppAdsActivity;

import java.util.ArrayList;
import java.util.List;

import util.Utils;

/**
 * A list of the native ads loaded for the native ad unit, one headline a row.
 */
public class NativeAdvanceRecyleListFragment extends Fragment {

    /**
     * An upper bound only: the loader may deliver fewer ads, and the list grows by one row per ad
     * delivered.
     */
    private static final int AD_COUNT = 5;

    private final List<NativeAd> nativeAds = new ArrayList<>();

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView with an empty anonymous holder, since binding reads
            // itemView directly.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(nativeAds.get(position).getHeadline());
        }

        @Override
        public int getItemCount() {
            // Reads the live list, so the count matches the inserts reported in onNativeAdLoaded.
            return nativeAds.size();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);

        AdLoader adLoader = new AdLoader.Builder(context, getString(R.string.admob_native_id))
                .forNativeAd(this::onNativeAdLoaded)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        StartAppAdsActivity.nativeState = 3;
                        Utils.logMessage(context, true, "NativeAd", "Load failed: " + error);
                    }
                })
                .build();
        // Example: with AD_COUNT 5 and three ads served, onNativeAdLoaded runs three times and the
        // list shows rows 0 to 2.
        adLoader.loadAds(new AdRequest.Builder().build(), AD_COUNT);
        return list;
    }

    private void onNativeAdLoaded(NativeAd nativeAd) {
        StartAppAdsActivity.nativeState = 1;
        nativeAds.add(nativeAd);
        // The position is the size after adding minus one, which is the new row; notifying only
        // that row avoids rebinding the others.
        adapter.notifyItemInserted(nativeAds.size() - 1);
    }

    @Override
    public void onDestroy() {
        // Native ads hold resources until they are destroyed, so each one is released before the
        // list is emptied.
        for (NativeAd nativeAd : nativeAds) {
            nativeAd.destroy();
        }
        nativeAds.clear();
        super.onDestroy();
    }
}
