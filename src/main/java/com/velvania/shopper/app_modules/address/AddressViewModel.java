package com.velvania.shopper.app_modules.address;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;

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
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adres ekran ve işlemleri için temel ViewModel
 */
public final class AddressViewModel extends BaseViewModel2 {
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
        Intrinsics.d(address, "<set-?>");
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
        Intrinsics.d(type, "type");
        // Linear scan returning the first field whose name equals the type's address field name;
        // null entries never match a non-null name.
        Iterator iterator = this.fields.iterator();

        AddressFieldModel addressFieldItem;
        boolean matches;

        while(true) {
            if (!iterator.hasNext()) {
                addressFieldItem = null;
                break;
            } else {
                AddressFieldModel it = (AddressFieldModel)iterator.next();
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

        // A missing field or a field with a null title both yield "", so callers never receive
        // null.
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
    private final p<GetAddressFieldsResponse> addressFieldsResponse = new p();

    private final LiveData<GetAddressFieldsResponse> addressFieldsLiveData;

    /**
     * Created in the constructor but never posted to here; progress is reported through
     * getProgress() instead.
     */
    private final p<Boolean> loading;

    /**
     * Defaults to Add until setPageName is called.
     */
    private AddressDetailPageType pageType;

    private final p<GetCitiesResponse> cities;


    private final p<GetCountriesResponse> countries;

    private final p<GetDistrictsResponse> districts;

    private final p<GetTownsResponse> towns;

    /**
     * Adres kaydetme servisinin sonucu.
     */
    private final p<ClassicResponseItem> saveResult;

    /**
     * Adres silme servisinin sonucu.
     */
    private final p<ClassicResponseItem> deleteResult;

    /**
     * Ekran üzerindeki adres alanlar içerisinden ilgili alan için show mobile var mı yok mu?
     * Yani, AddressFieldModel üzerindeki, ShowMobile alanı kontrolünü burada yaptık.
     */
    public final boolean isShowMobile(AddressFieldType type) {
        Intrinsics.d(type, "type");
        // Same first-match lookup as getFieldTitle; only the exact string "1" in ShowMobile counts
        // as shown, and a missing field counts as hidden.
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

    public final p<Boolean> getLoading() {
        return loading;
    }

    public final LiveData<GetAddressFieldsResponse> getAddressFieldsLiveData() {
        return addressFieldsLiveData;
    }

    public final p<GetCitiesResponse> getCities() {
        return cities;
    }

    public final p<GetCountriesResponse> getCountries() {
        return countries;
    }

    public final p<GetDistrictsResponse> getDistricts() {
        return districts;
    }

    public final p<GetTownsResponse> getTowns() {
        return towns;
    }

    public final p<ClassicResponseItem> getSaveResult() {
        return saveResult;
    }

    public final p<ClassicResponseItem> getDeleteResult() {
        return deleteResult;
    }

    public final ArrayList<AddressFieldModel> getFields() {
        return fields;
    }

    public final void loadAddressFields() {
        // Fields are fetched from the service only until one successful response marks AppConfig
        // as loaded; after that they come from AppSettings.
        if (!AppConfig.instance.isLoaded()) {
            Logger.INSTANCE.d(tag, "Adres alanları daha önce çekilmemiş. Servisten çekilecek.");
            getProgress().j(true);
            // Both subscription and observation run on the scheduler returned by g.d.f0.a.b(), so
            // results are posted with j rather than set.
            Disposable disposable = repository.getAddressFields().m(g.d.f0.a.b()).h(g.d.f0.a.b()).subscribe(new Consumer<GetAddressFieldsResponse>() {
                @Override
                public final void accept(GetAddressFieldsResponse it) {
                    getProgress().j(false);
                    if (it != null) {
                        Boolean success = it.getSuccess();
                        boolean succeeded;

                        // A null success flag is treated as failure, leaving fields and the loaded
                        // flag untouched.
                        if (Intrinsics.areEqual(success, true)) {
                            succeeded = true;
                        } else {
                            succeeded = false;
                        }
                        if (succeeded) {
                            AppConfig appConfig = AppConfig.instance;
                            appConfig.setLoaded(true);
                            AppSettings appSettings = AppSettings.INSTANCE;
                            appSettings.setAddressFields(it.getData());
                            // Clearing before addAll keeps fields from doubling when this loads
                            // again; a null data list becomes empty.
                            fields.clear();
                            ArrayList fieldList = fields;
                            List<AddressFieldModel> result = it.getData();
                            if (result == null) {
                                result = new ArrayList<>();
                            }
                            fieldList.addAll(result);
                        }
                    }

                    // The response is posted even when unsuccessful or null, so observers always
                    // learn the request finished.
                    addressFieldsResponse.j(it);
                }

            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    getProgress().j(false);
                    // Network errors are reported as an unsuccessful response with no data,
                    // letting observers handle them like a service failure.
                    GetAddressFieldsResponse fakeModel = new GetAddressFieldsResponse(false, (List<AddressFieldModel>)null, null);
                    addressFieldsResponse.j(fakeModel);
                }
            });
            Intrinsics.c(disposable, "repository.getAddressFie\u2026Model)\n                })");
            addDisposable(disposable);
        } else {
            Logger.INSTANCE.d(tag, "Adres alanları daha önceden çekilmiş. Lokalden çalışacak.");
            this.fields.clear();
            ArrayList item = this.fields;
            List<AddressFieldModel> addressFields = AppSettings.INSTANCE.getAddressFields();
            if (addressFields == null) {
                addressFields = new ArrayList<>();
            }
            item.addAll(addressFields);
            // The local path wraps the cached fields in a successful response so observers need
            // one code path for both sources.
            GetAddressFieldsResponse response = new GetAddressFieldsResponse(true, this.fields, null);
            this.addressFieldsResponse.j(response);
        }

    }

    public final void loadCities(String countryCode) {
        Intrinsics.d(countryCode, "countryCode");
        Logger.INSTANCE.d(tag, "getCities, countryCode: " +countryCode);
        // The repository writes the result straight into the given LiveData; this method returns
        // nothing.
        repository.getCities(countryCode, cities);
    }

    public final void loadCountries() {
        Logger.INSTANCE.d(tag, "getCountries");
        repository.getCountries(countries);
    }


    public final void loadDistricts(String townCode) {
        Intrinsics.d(townCode, "townCode");
        Logger.INSTANCE.d(tag, "getDistricts, townCode: " + townCode);
        repository.getDistricts(townCode, districts);
    }

    public final void loadTowns(String cityCode) {
        Intrinsics.d(cityCode, "cityCode");
        Logger.INSTANCE.d(tag, "getTowns, cityCode: " + cityCode);
        repository.getTowns(cityCode, towns);
    }

    /**
     * Bu sayfayı hem Edit hem de Add sayfası için kullandık.
     */
    public final void setPageName(String pageName) {
        Intrinsics.d(pageName, "pageName");
        // Any name other than the Add page name, including unknown ones, selects Edit.
        pageType = Intrinsics.areEqual(pageName, AddressDetailPageType.Add.getPageName()) ? AddressDetailPageType.Add : AddressDetailPageType.Edit;
    }

    /**
     * Edit modunda silme butonu görünür (0), aksi halde gizlidir (8).
     */
    public final int getDeleteVisibility() {
        // 0 and 8 match View.VISIBLE and View.GONE.
        int visibility;
        if (pageType == AddressDetailPageType.Edit) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        return visibility;
    }

    public final void saveAddress() {
        getProgress().j(true);
        // Sends the current address object as it stands; setAddress replaces it, it is not copied
        // here.
        Disposable disposable = repository.setAddress(this.address).m(g.d.f0.a.b()).h(g.d.f0.a.b()).subscribe(new Consumer<ClassicResponseItem>() {
            @Override
            public final void accept(ClassicResponseItem obj) {
                getProgress().j(false);
                saveResult.j(obj);
            }

        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                getProgress().j(false);
                // On error an empty ClassicResponseItem is posted so observers still get a result
                // and stop waiting.
                ClassicResponseItem fakeModel = new ClassicResponseItem();
                saveResult.j(fakeModel);
            }

        });
        Intrinsics.c(disposable, "repository.setAddress(ad\u2026fakeModel)\n            })");
        addDisposable(disposable);
    }

    /** Silme işlemi. */
    public final void deleteAddress() {
        getProgress().j(true);
        String id = address.getId();
        // Deleting requires an address with an id; a null id throws after progress was already set
        // to true.
        if (id == null) {
            Intrinsics.j();
            throw null;
        }
        Disposable disposable = repository.deleteAddress(id).m(g.d.f0.a.b()).h(g.d.f0.a.b()).subscribe(new Consumer<ClassicResponseItem>() {
            @Override
            public final void accept(ClassicResponseItem obj) {
                getProgress().j(false);
                deleteResult.j(obj);
            }

        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                getProgress().j(false);
                ClassicResponseItem fakeModel = new ClassicResponseItem();
                deleteResult.j(fakeModel);
            }

        });
        Intrinsics.c(disposable, "repository.deleteAddress\u2026fakeModel)\n            })");
        addDisposable(disposable);
    }

    public AddressViewModel() {
        String simpleName = AddressViewModel.class.getSimpleName();
        Intrinsics.c(simpleName, "this::class.java.simpleName");
        tag = simpleName;
        // all address fields take their default values
        address = new AddressModel();
        // Exposes the same object as read-only LiveData so only this class can post field
        // responses.
        addressFieldsLiveData = (LiveData)addressFieldsResponse;
        loading = new p();
        pageType = AddressDetailPageType.Add;
        cities = new p();
        countries = new p();
        districts = new p();
        towns = new p();
        deleteResult = new p();
        saveResult = new p();
    }

}
