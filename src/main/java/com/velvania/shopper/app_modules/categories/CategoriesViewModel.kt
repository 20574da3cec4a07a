/*
 * Loading and storing are separate steps. loadCategories only posts the server's reply, marked
 * success or failed by its flag. putCategories is what files a parent's children into the tree and
 * publishes it.
 */
package com.velvania.shopper.app_modules.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.AppConfig
import com.velvania.shopper.base.BaseViewModel2
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.CategoryMarkerModel
import com.velvania.shopper.model.data.CategoryModel
import com.velvania.shopper.model.response.CategoriesResponse
import com.velvania.shopper.network.api.ApiService
import io.reactivex.schedulers.Schedulers

/**
 * The category tree as far as it is loaded: the children of each category shown so far (root
 * "0"), the path walked down to the active one, and the brands of a brands item.
 */
class CategoriesViewModel : BaseViewModel2() {
    val activeCategoryId = MutableLiveData("0")
    val brandList = ArrayList<CategoryModel>()
    val categoryMarkers: MutableMap<String, CategoryMarkerModel> = HashMap()
    /**
     * Keyed by parent id. For example, opening category 12 stores its children under "12", beside
     * the root's under "0".
     */
    val categoryTreeMap: MutableMap<String, ArrayList<CategoryModel>> = HashMap()
    private val tree = MutableLiveData<Map<String, ArrayList<CategoryModel>>>()
    val categoryTree: LiveData<Map<String, ArrayList<CategoryModel>>> = tree
    private val response = MutableLiveData<CategoriesResponse>()
    val categoriesResponse: LiveData<CategoriesResponse> = response

    fun loadCategories(parentId: String) {
        val params = AppConfig.instance.defaultParams
        params["parentId"] = parentId
        addDisposable(ApiService.getApi().getCategories(params).subscribeOn(Schedulers.io()).subscribe({
            it.responseState = if (it.success == true) ResponseStates.success else ResponseStates.failed
            response.postValue(it)
        }, {
            // A failed call still posts a response marked failed, so observers get one value per
            // load.
            response.postValue(CategoriesResponse().apply { responseState = ResponseStates.failed })
        }))
    }

    fun putCategories(parentId: String, list: List<CategoryModel>) {
        categoryTreeMap[parentId] = ArrayList(list)
        // The same mutable map is published each time, so observers hold one object that later
        // puts keep changing. setValue means this must run on the main thread.
        tree.value = categoryTreeMap
    }
}
