/*
 * Shows a list of sort options passed as JSON in the fragment arguments, and reports the id of the
 * tapped option to a SortListener. SortFragmentFactory.newInstance serializes the options and sets
 * the delegate. onCreateView decodes the options, makes sure one is marked selected and fills the
 * adapter, and setupRecyclerView wires taps to the delegate. The delegate lives only in a field,
 * not in the arguments, and onDestroy clears it.
 */
package com.velvania.shopper.app_modules.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvania.mado.R;
import static com.velvania.shopper.analytics.Analytics.AnalyticsTracker;
import com.velvania.shopper.binding.FragmentSortBinding;
import com.velvania.shopper.base.BaseFragment2;
import com.velvania.shopper.model.data.SortModel;
import com.velvania.shopper.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SortFragment extends BaseFragment2 {
    public static final SortFragmentFactory factory = new SortFragmentFactory();
    private String tag = getClass().getSimpleName();
    private FragmentSortBinding binding;
    /**
     * The adapter is built over this same list object, and the click handler reads it by position.
     * It is meant to hold the rows the adapter shows.
     */
    private List<SortModel> items = new ArrayList<>();
    private SortAdapter adapter = new SortAdapter(items);
    private SortListener delegate;

    //<editor-fold desc="App Lifecycle" defaultstate="expanded">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsTracker.trackScreen("urun_liste_siralama");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sort, container, false);
        if (getArguments() != null) {
            String itemsString = getArguments().getString("items");
            if (itemsString != null) {
                Logger.INSTANCE.d(tag, "filtre verileri : "+itemsString);
                // The TypeToken keeps the element type, so Gson yields SortModel objects rather
                // than generic maps.
                List<SortModel> list = new Gson().fromJson(itemsString, new TypeToken<ArrayList<SortModel>>(){}.getType());
                SortModel selectedItem = null;
                // The first option flagged selected wins. When none is, the first option is
                // marked, and an empty list stays empty. For [A false, B false], A becomes
                // selected.
                for (SortModel sortModel : list) {
                    if (sortModel.getSelected()) {
                        selectedItem = sortModel;
                        break;
                    }
                }
                // Select the first item when none is selected
                if (selectedItem == null) {
                    SortModel firstItem = kotlin.collections.CollectionsKt.firstOrNull(list);
                    if (firstItem != null)
                        firstItem.setSelected(true);
                }
                adapter.replaceData(list);
                Logger.INSTANCE.d(tag, "sort items : " + itemsString);
            }
        }

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (getActivity() != null)
                   getActivity().onBackPressed();
            }
        });

        setupRecyclerView();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the delegate drops the listener reference; any later tap is ignored by the null
        // check.
        delegate = null;
    }

    private void setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter,
                                          View view,
                                          int position) {
                // Only the tapped option's id is reported; its selected flag is not changed here.
                if (delegate != null)
                    delegate.onSortChanged(items.get(position).getId());
            }
        });
    }

    //</editor-fold>


    public static final class SortFragmentFactory {
        private SortFragmentFactory() {
        }

        public final SortFragment newInstance(List<SortModel> items, SortListener delegate) {
            SortFragment fragment = new SortFragment();
            Bundle data = new Bundle();
            // The options travel as a JSON string under the "items" key, which onCreateView reads
            // back.
            data.putString("items", new Gson().toJson(items));
            fragment.setArguments(data);
            // The delegate is assigned straight to the field and is not part of the arguments
            // Bundle.
            fragment.delegate = delegate;
            return fragment;
        }
    }
}
