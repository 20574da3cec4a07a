/*
 * ViewModel for the address add/edit screen. It keeps the address being edited, the list of field
 * definitions, and LiveData for the field response, the country/city/town/district lookups and the
 * save and delete results. loadAddressFields fills the field list from the service on the first
 * load for the process and from the AppSettings cache after that, guarded by
 * AppConfig.instance.isLoaded(). The field lookups (title, hint, visibility) scan that list, so
 * they return "" or false until it is filled. Save and delete run on the io scheduler, toggle
 * progress and post either the response or an empty ClassicResponseItem on error.
 */
package com.velvania.shopper.app_modules.address;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.base.BaseViewModel2;
import com.velvania.shopper.model.data.AddressFieldModel;
import com.velvania.shopper.model.data.AddressModel;
import com.velvania.shopper.model.enum_.AddressDetailPageType;
import com.velvania.shopper.model.enum_.AddressFieldType;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.GetAddressFieldsResponse;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetDistrictsResponse;
import com.velvania.shopper.model.response.GetTownsResponse;
import com.velvania.shopper.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adres ekran ve işlemleri için temel ViewModel
 */
public final class AddressViewModel extends BaseViewModel2 {
    /**
     * Logger tag, set to the class's simple name in the constructor.
     */
    private final String tag;

    private final AddressRepository repository = new AddressRepository();

    /**
     * Ekrandaki adres model, default olarak boş bir nesne oluşturulur.
     */
    private AddressModel address;

    public final AddressModel getAddress() {
        return address;
    }

    public final void setAddress(AddressModel address) {
        // Rejects null, so together with the constructor default the address reference is never
        // null. Its id can still be null.
        Intrinsics.checkParameterIsNotNull(address, "<set-?>");
        this.address = address;
    }

    /**
     * Ekrandaki adres model'in alanları.
     */
    private final ArrayList<AddressFieldModel> fields = new ArrayList();

    /**
     * Verilen alan tipine ait alanın başlığını döner, alan bulunamazsa boş metin döner.
     */
    public final String getFieldTitle(AddressFieldType type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        // A linear scan where the first entry whose field name equals the type's address field
        // name wins. Later duplicates are ignored.
        Iterator iterator = this.fields.iterator();

        AddressFieldModel addressFieldItem;
        boolean matches;

        while(true) {
            if (!iterator.hasNext()) {
                addressFieldItem = null;
                break;
            } else {
                AddressFieldModel it = (AddressFieldModel)iterator.next();
                // A null list entry counts as a null field name. areEqual is null-safe, so it
                // matches only if the type's name is also null.
                String fieldName = it != null ? it.getFieldName() : null;

                String addressFieldName = type.getAddressFieldName();
                if (Intrinsics.areEqual(fieldName, addressFieldName)) {
                    matches = true;
                } else {
                    matches = false;
                }

                if (matches) {
                    addressFieldItem = (AddressFieldModel)it;
                    break;
                }
            }
        }

        // A missing field and a field with a null title both give "". For example, before
        // loadAddressFields has run, the field list is empty and every title is "".
        String result = addressFieldItem != null ? addressFieldItem.getTitle() : null;
        if (result != null) {
            return result;
        } else {
            String empty = "";
            return empty;
        }
    }

    /**
     * Servisten çekilen adres alanları yanıtı.
     */
    private final MutableLiveData<GetAddressFieldsResponse> addressFieldsResponse = new MutableLiveData();

    /**
     * The same object as addressFieldsResponse, exposed under its read-only type, so posts to the
     * mutable field reach observers of this one.
     */
    private final LiveData<GetAddressFieldsResponse> addressFieldsLiveData;

    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<Boolean> companyActiveData = new MutableLiveData<>();

    /**
     * Starts as Add in the constructor, so the delete button stays hidden until setPageName
     * chooses Edit.
     */
    private AddressDetailPageType pageType;

    private final MutableLiveData<GetCitiesResponse> cities;


    private final MutableLiveData<GetCountriesResponse> countries;

    private final MutableLiveData<GetDistrictsResponse> districts;

    private final MutableLiveData<GetTownsResponse> towns;

    /**
     * Adres kaydetme servisinin sonucu.
     */
    private final MutableLiveData<ClassicResponseItem> saveResult;

    /**
     * Adres silme servisinin sonucu.
     */
    private final MutableLiveData<ClassicResponseItem> deleteResult;

    /**
     * Ekran üzerindeki adres alanlar içerisinden ilgili alan için show mobile var mı yok mu?
     * Yani, AddressFieldModel üzerindeki, ShowMobile alanı kontrolünü burada yaptık.
     */
    public final String getFieldHint(AddressFieldType type) {
        // The hint is the same text as the field title.
        return getFieldTitle(type);
    }

    /**
     * Visibility is decided only by the field's show-mobile flag, through isShowMobile.
     */
    public final boolean isFieldVisible(AddressFieldType type) {
        return isShowMobile(type);
    }

    /** Whether the address is a corporate one; the form shows the company fields while it is true. */
    public final MutableLiveData<Boolean> getCompanyActiveData() {
        return companyActiveData;
    }

    /**
     * Finds the first field whose name matches, in the same way as getFieldTitle. Only a
     * show-mobile value of exactly "1" gives true. "0", null or no matching field all give false.
     */
    public final boolean isShowMobile(AddressFieldType type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Iterator it = this.fields.iterator();

        AddressFieldModel fieldItem;
        boolean matches;

        while(true) {
            if (it.hasNext()) {
                fieldItem = (AddressFieldModel)it.next();
                String fieldName = fieldItem != null ? fieldItem.getFieldName() : null;

                String addressFieldName = type.getAddressFieldName();
                if (Intrinsics.areEqual(fieldName, addressFieldName)) {
                    matches = true;
                } else {
                    matches = false;
                }

                if (!matches) {
                    continue;
                }
                break;
            }

            // Reached only when the iterator runs out without a match.
            fieldItem = null;
            break;
        }

        return Intrinsics.areEqual(fieldItem != null ? fieldItem.getShowMobile() : null, "1");
    }

    /**
     * Ekrandaki mode ise Edit mi, Add mi?
     */
    public final AddressDetailPageType getPageType() {
        return pageType;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final LiveData<GetAddressFieldsResponse> getAddressFieldsLiveData() {
        return addressFieldsLiveData;
    }

    public final MutableLiveData<GetCitiesResponse> getCities() {
        return cities;
    }

    public final MutableLiveData<GetCountriesResponse> getCountries() {
        return countries;
    }

    public final MutableLiveData<GetDistrictsResponse> getDistricts() {
        return districts;
    }

    public final MutableLiveData<GetTownsResponse> getTowns() {
        return towns;
    }

    public final MutableLiveData<ClassicResponseItem> getSaveResult() {
        return saveResult;
    }

    public final MutableLiveData<ClassicResponseItem> getDeleteResult() {
        return deleteResult;
    }

    public final ArrayList<AddressFieldModel> getFields() {
        return fields;
    }

    public final void loadAddressFields() {
        // The flag lives in a shared AppConfig instance and not in this ViewModel. The first load
        // in the process calls the service, and later loads, including from new ViewModel
        // instances, read the AppSettings copy.
        if (!AppConfig.instance.isLoaded()) {
            Logger.INSTANCE.d(tag, "Adres alanları daha önce çekilmemiş. Servisten çekilecek.");
            // Progress is turned on here, and both the success consumer and the error consumer
            // turn it off again.
            getProgress().postValue(true);
            // Both subscription and observation run on the scheduler returned by Schedulers.io(), so
            // results are posted rather than set.
            Disposable disposable = repository.getAddressFields().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<GetAddressFieldsResponse>() {
                @Override
                public final void accept(GetAddressFieldsResponse it) {
                    getProgress().postValue(false);
                    if (it != null) {
                        Boolean success = it.getSuccess();
                        boolean succeeded;

                        // success is a nullable Boolean. Comparing it with true treats null like
                        // false, so the loaded flag and the cache stay unset.
                        if (Intrinsics.areEqual(success, true)) {
                            succeeded = true;
                        } else {
                            succeeded = false;
                        }
                        if (succeeded) {
                            AppConfig appConfig = AppConfig.instance;
                            // The flag is set only on a successful reply. A failed reply or an
                            // error leaves it unset, so the next call goes to the service again.
                            appConfig.setLoaded(true);
                            AppSettings appSettings = AppSettings.INSTANCE;
                            // Stores the raw data list in AppSettings, and that list may be null.
                            // The cached branch below turns a null cache into an empty field list.
                            appSettings.setAddressFields(it.getData());
                            fields.clear();
                            ArrayList fieldList = fields;
                            List<AddressFieldModel> result = it.getData();
                            if (result == null) {
                                result = new ArrayList<>();
                            }
                            fieldList.addAll(result);
                        }
                    }

                    // Posted whatever the success value, and even when the reply is null, so
                    // observers always receive an answer and must check success themselves.
                    addressFieldsResponse.postValue(it);
                }

            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    getProgress().postValue(false);
                    // Errors are turned into a response with success false and no data. Observers
                    // then handle a network failure the same way as a failed reply.
                    GetAddressFieldsResponse fakeModel = new GetAddressFieldsResponse(false, (List<AddressFieldModel>)null, null);
                    addressFieldsResponse.postValue(fakeModel);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(disposable, "repository.getAddressFie\u2026Model)\n                })");
            addDisposable(disposable);
        } else {
            Logger.INSTANCE.d(tag, "Adres alanları daha önceden çekilmiş. Lokalden çalışacak.");
            // The cached path runs on the caller's thread with no request and no progress changes,
            // yet it still delivers through postValue like the remote path.
            this.fields.clear();
            ArrayList item = this.fields;
            List<AddressFieldModel> addressFields = AppSettings.INSTANCE.getAddressFields();
            if (addressFields == null) {
                addressFields = new ArrayList<>();
            }
            item.addAll(addressFields);
            // The response carries the fields list itself and not a copy. A later clear() or
            // addAll() on fields changes the data already delivered to observers.
            GetAddressFieldsResponse response = new GetAddressFieldsResponse(true, this.fields, null);
            this.addressFieldsResponse.postValue(response);
        }

    }

    public final void loadCities(String countryCode) {
        Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");
        Logger.INSTANCE.d(tag, "getCities, countryCode: " +countryCode);
        // The repository fills the given LiveData itself. The lookup chain is country code to
        // cities, city code to towns, and town code to districts.
        repository.getCities(countryCode, cities);
    }

    public final void loadCountries() {
        Logger.INSTANCE.d(tag, "getCountries");
        repository.getCountries(countries);
    }


    public final void loadDistricts(String townCode) {
        Intrinsics.checkParameterIsNotNull(townCode, "townCode");
        Logger.INSTANCE.d(tag, "getDistricts, townCode: " + townCode);
        repository.getDistricts(townCode, districts);
    }

    public final void loadTowns(String cityCode) {
        Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
        Logger.INSTANCE.d(tag, "getTowns, cityCode: " + cityCode);
        repository.getTowns(cityCode, towns);
    }

    /**
     * Bu sayfayı hem Edit hem de Add sayfası için kullandık.
     */
    public final void setPageName(String pageName) {
        Intrinsics.checkParameterIsNotNull(pageName, "pageName");
        // Only an exact match with Add's page name selects Add. Any other string, including an
        // empty one, selects Edit.
        pageType = Intrinsics.areEqual(pageName, AddressDetailPageType.Add.getPageName()) ? AddressDetailPageType.Add : AddressDetailPageType.Edit;
    }

    /**
     * Edit modunda silme butonu görünür, aksi halde gizlidir.
     */
    public final int getDeleteVisibility() {
        int visibility;
        // For example, after setPageName with Add's page name this returns GONE, and after any
        // other name it returns VISIBLE.
        if (pageType == AddressDetailPageType.Edit) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        return visibility;
    }

    public final void saveAddress() {
        getProgress().postValue(true);
        // Sends the current address object. Edits made to it after this call are not part of the
        // request.
        Disposable disposable = repository.setAddress(this.address).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<ClassicResponseItem>() {
            @Override
            public final void accept(ClassicResponseItem obj) {
                getProgress().postValue(false);
                saveResult.postValue(obj);
            }

        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                getProgress().postValue(false);
                // On error, a freshly constructed ClassicResponseItem is posted instead of the
                // throwable, so saveResult observers get a value in both outcomes.
                ClassicResponseItem fakeModel = new ClassicResponseItem();
                saveResult.postValue(fakeModel);
            }

        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "repository.setAddress(ad\u2026fakeModel)\n            })");
        addDisposable(disposable);
    }

    /** Silme işlemi. */
    public final void deleteAddress() {
        getProgress().postValue(true);
        String id = address.getId();
        // An address without an id throws a NullPointerException here, after progress has been
        // posted but before any request is made.
        if (id == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Disposable disposable = repository.deleteAddress(id).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<ClassicResponseItem>() {
            @Override
            public final void accept(ClassicResponseItem obj) {
                getProgress().postValue(false);
                deleteResult.postValue(obj);
            }

        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                getProgress().postValue(false);
                ClassicResponseItem fakeModel = new ClassicResponseItem();
                // Same as for save: on error, deleteResult receives a new ClassicResponseItem
                // rather than the throwable.
                deleteResult.postValue(fakeModel);
            }

        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "repository.deleteAddress\u2026fakeModel)\n            })");
        addDisposable(disposable);
    }

    public AddressViewModel() {
        String simpleName = AddressViewModel.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this::class.java.simpleName");
        tag = simpleName;
        // all address fields take their default values
        address = new AddressModel();
        // Aliases the read-only view to the same MutableLiveData object and does not create a
        // second instance.
        addressFieldsLiveData = (LiveData)addressFieldsResponse;
        loading = new MutableLiveData();
        pageType = AddressDetailPageType.Add;
        cities = new MutableLiveData();
        countries = new MutableLiveData();
        districts = new MutableLiveData();
        towns = new MutableLiveData();
        deleteResult = new MutableLiveData();
        saveResult = new MutableLiveData();
    }

}
