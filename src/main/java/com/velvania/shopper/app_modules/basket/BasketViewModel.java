/*
 * Exposes basket state to observers: last-viewed product rows read from the local database, and
 * the result of a remove-all request sent through BasketRepository. removeAll raises the inherited
 * loading flag and runs the request on the io scheduler. On both success and failure it clears
 * loading and posts a login flag and a CartRemoveAllResponse, so each call ends with exactly one
 * result. The subscription is registered with addDisposable from BaseViewModel2.
 */
package com.velvania.shopper.app_modules.basket;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.lastviewed.CartItemEntity;
import com.velvania.shopper.model.response.CartRemoveAllResponse;
import com.velvania.shopper.base.BaseViewModel2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class BasketViewModel extends BaseViewModel2 {

	private final BasketRepository repository = new BasketRepository();
	//replication of models w/ private non-LiveData and public LiveData
	private final MutableLiveData<CartRemoveAllResponse> removeAllResult = new MutableLiveData<CartRemoveAllResponse>();
	private final LiveData<CartRemoveAllResponse> removeAllLiveData = removeAllResult;
	private final LiveData<List<CartItemEntity>> campaignListLiveData;
	// whether the customer's session held for the last cart call
	private final MutableLiveData<Boolean> loginSubject = new MutableLiveData<Boolean>();

	{
        // This initializer runs before any constructor body, so getCampaignList never returns
        // null; it uses the application context, not a screen's.
        AppDataBase.Companion companion = AppDataBase.Companion;
        Context context = VelvaniaApplication.getContext();
        campaignListLiveData = companion.getInstance(context).lastViewedProductDao().getLastViewedProducts();
	}

	public LiveData<List<CartItemEntity>> getCampaignList()
	{
		return campaignListLiveData;
	}
	public LiveData<Boolean> getLoginSubject() {
		return loginSubject;
	}
	public LiveData<CartRemoveAllResponse> getRemoveAllResultLiveData() {
		return removeAllLiveData;
	}

	public void removeAll(final int customerId)
	{
		getLoading().postValue(true);
		// subscribeOn and observeOn both use io, so the callbacks run off the main thread; that is
		// why every update below uses postValue instead of setValue.
		Disposable disposable = repository.removeAll(customerId)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(
						new Consumer<CartRemoveAllResponse>()
						{
							@Override
							public void accept(final CartRemoveAllResponse response)
							{
								getLoading().postValue(false);
								// Boolean.TRUE.equals treats a null success as false instead of
								// failing on unboxing.
								loginSubject.postValue(Boolean.TRUE.equals(response.getSuccess()));
								removeAllResult.postValue(response);
							}
						},
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable v) {
								getLoading().postValue(false);
								loginSubject.postValue(false);
								// On error a failed response with no other data is posted, so
								// observers of the result still get an answer for this call.
								CartRemoveAllResponse responseFakeModel = new CartRemoveAllResponse(false,null,null);
								removeAllResult.postValue(responseFakeModel);
							}
						}
				);
		addDisposable(disposable);
	}
}
