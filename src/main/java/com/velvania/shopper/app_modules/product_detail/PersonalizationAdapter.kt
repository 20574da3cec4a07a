/*
 * Shows a product's personalization fields in a RecyclerView as text inputs, text areas, dropdowns
 * or image pickers, chosen by each item's type string. Text rows are checked in a TextWatcher,
 * dropdowns in the spinner's selection listener, and image rows on every bind. Each check updates
 * three things together: the position's validity flag in the companion, the title/value/index
 * entries in personalizationJson, and a running totalPrice that is reported to priceListener when
 * it changes. validateAll then reads those flags and the stored holders to mark every failing row.
 * The companion state is shared by all instances, and each new adapter resets it.
 */
package com.velvania.shopper.app_modules.product_detail

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velvania.mado.R
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.PersonalizationItem
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * items holds the fields in display order, and its positions index successAllItem, viewHolderMaps
 * and enteredTexts. imageUploadSelected receives the tapped image item itself when its select
 * button is clicked.
 */
class PersonalizationAdapter(items: List<PersonalizationItem>,
                             val imageUploadSelected: (PersonalizationItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Holds one validity flag per item position, sized in init from the item count. Being
         * lateinit, it must be set by constructing an adapter before validateAll is called, or
         * reading it throws.
         */
        private lateinit var successAllItem: BooleanArray
        /**
         * Each bind stores one single-entry map under the key "view_holder_type" at the item's
         * position, padding with empty maps as needed. validateAll
         * reads this list by position and casts the value by its holder class.
         */
        private var viewHolderMaps = ArrayList<HashMap<String, RecyclerView.ViewHolder>>()

        /**
         * Returns whether every flag is true, computed before any marking. For each false flag it
         * shows the matching row's error: the empty-field message on a text layout, or the
         * required message on a dropdown or image row. An empty adapter returns true, since all()
         * on an empty array is true. Rows whose slot is an empty padding map get no marking.
         */
        fun validateAll(): Boolean {
            val successAll = successAllItem.all { it }

            successAllItem.forEachIndexed { index, b ->
                if (b) return@forEachIndexed

                // The lookup uses the same index as successAllItem; entries are stored at their
                // item's adapter position, and a holder now showing another position is skipped.
                val holder = viewHolderMaps.getOrNull(index) ?: return@forEachIndexed
                // A holder not attached to any position reports NO_POSITION, so it fails this
                // check and is skipped. An empty padding map yields null, which matches no branch.
                when (val viewHolder = holder["view_holder_type"]?.takeIf { it.adapterPosition == index }) {
                    is TextTypeViewHolder -> {
                        // The empty-field message is set whichever check failed for this text,
                        // including the minimum-length or pattern check.
                        viewHolder.textInputLayout?.error =
                                viewHolder.textInputLayout?.context?.getString(R.string.required_field_cannot_be_empty) ?: ""
                    }
                    is SelectBoxTypeViewHolder -> {
                        viewHolder.requiredMessageView.visibility = View.VISIBLE
                    }
                    is ImageUploadTypeViewHolder -> {
                        // requiredMessageView is nullable in this holder, so a layout without it
                        // gets no marking.
                        viewHolder.requiredMessageView?.visibility = View.VISIBLE
                    }
                }
            }

            return successAll
        }
    }

    val tag: String = "PersonalizationAdapter"
    /**
     * The list passed in must be an ArrayList at runtime, or this cast throws when the adapter is
     * built. The isDataIncluded and isPriceIncluded flags are written on these same item objects,
     * so they persist across binds.
     */
    private val items: ArrayList<PersonalizationItem> = items as ArrayList<PersonalizationItem>
    /**
     * Receives totalPrice only when it differs from the value left by the previous check.
     */
    var priceListener: ProductDetailActivity.PriceListener? = null
    /**
     * Each item adds at most one entry with title, value and index, found again later by matching
     * title against its name. Only this adapter can replace the array, since the setter is
     * private.
     */
    var personalizationJson: JSONArray = JSONArray()
        private set
    /**
     * Sum of the prices of items whose isPriceIncluded flag is set. That flag guards every add and
     * subtract, so an item's price is counted at most once.
     */
    private var totalPrice: Double = 0.0
    /**
     * Starts at 1.0 so the first check notifies the listener. With totalPrice 0.0 and nothing
     * added, 0.0 differs from 1.0 and onTotalPriceChanged(0.0) fires.
     */
    private var lastTotalPrice = 1.0
    /**
     * Text typed into each text position, written on every change. It refills the EditText when a
     * recycled holder is bound, and its keys mark which positions the user has edited.
     */
    private val enteredTexts = HashMap<Int, String>()

    override fun getItemCount() = items.size

    /**
     * Pads the list so that index position exists, then replaces that slot. Example: on an empty
     * list, binding position 3 adds four empty maps at indices 0 to 3; slot 3 gets the holder, and
     * 0 to 2 stay empty until they are bound.
     */
    private fun putViewHolder(position: Int, holder: RecyclerView.ViewHolder) {
        while (viewHolderMaps.size <= position) viewHolderMaps.add(hashMapOf())
        viewHolderMaps[position] = hashMapOf("view_holder_type" to holder)
    }

    /**
     * Maps the type string to 0 text, 1 textarea, 2 select or 3 image upload. "text", "input
     * type=\"text\"" and any unknown type all fall to 0, so an unrecognised field renders as a
     * single text input.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            "text" -> 0
            "textarea" -> 1
            "select" -> 2
            "image_upload" -> 3
            "input type=\"text\"" -> 0
            else -> 0
        }
    }

    /**
     * Runs on each construction and resets the shared companion state. This drops the holders and
     * flags of any earlier adapter, so validateAll only sees this one. All flags start false.
     */
    init {
        viewHolderMaps = ArrayList()
        successAllItem = BooleanArray(items.size)

    }

    /**
     * Binds by view type. Text and select rows install listeners that validate when the user acts.
     * The image-upload row validates and updates the JSON and price right here, so this repeats on
     * every bind; the isDataIncluded and isPriceIncluded flags keep repeats from adding twice.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val personalizationItem = items[position]
        when (holder.itemViewType) {
            0, 1 -> {
                val textTypeViewHolder = holder as TextTypeViewHolder
                // Stored before anything else so validateAll can mark this row by its position.
                putViewHolder(position, textTypeViewHolder)

                // 998 marks a field without a maximum length
                val maxTextSize = if (personalizationItem.max.isEmpty()) 998 else personalizationItem.max.toInt()
                // -1 means no minimum, so no length is below it. Both max and min must be empty or
                // numeric strings, since toInt throws on anything else.
                val minTextSize = if (personalizationItem.min.isEmpty()) -1 else personalizationItem.min.toInt()

                // The description is hidden only when it is an empty string; a null description
                // leaves the view visible.
                textTypeViewHolder.priceDescriptionView.visibility = if (personalizationItem.price_description != null && personalizationItem.price_description!!.isEmpty()) GONE else VISIBLE
                textTypeViewHolder.requiredView.visibility = if (personalizationItem.required == "1") VISIBLE else GONE
                textTypeViewHolder.priceDescriptionView.visibility =
                    if (personalizationItem.price_description == null || personalizationItem.price_description!!.isNotEmpty())
                        VISIBLE else GONE
                // The remaining-characters counter appears only for fields with a real maximum.
                textTypeViewHolder.numberCharView.visibility =
                    if (maxTextSize == 998) GONE else VISIBLE

                // Textarea rows share this holder and differ only by showing at least three lines.
                if (holder.itemViewType == 1) textTypeViewHolder.valueEditText?.minLines = 3
                // Replaces any existing filters with a single cap at maxTextSize, so typed or
                // pasted text past it is cut off. Uncapped fields are still limited to 998.
                val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(maxTextSize))
                textTypeViewHolder.valueEditText?.filters = filterArray

                // A blank regex falls back to .*. The checks below use matches(), so the whole
                // text must fit the pattern, not just a part of it.
                val regexChar = if (personalizationItem.regex.isNotBlank()) {
                    Logger.d(tag, "REGEX : ${personalizationItem.regex}")
                    personalizationItem.regex
                } else ".*"
                val pattern = Pattern.compile(regexChar)

                // The watcher from the holder's previous bind is removed before a new one is added,
                // so the EditText only updates the position it currently shows.
                textTypeViewHolder.textWatcher?.let { textTypeViewHolder.valueEditText?.removeTextChangedListener(it) }
                // Runs while neither the old nor the new watcher is attached, so restoring the
                // saved text triggers no validation, no JSON change and no price change.
                textTypeViewHolder.valueEditText?.setText(enteredTexts[position] ?: "")
                val textWatcher = object : TextWatcher {
                    override fun afterTextChanged(editable: Editable) {
                        // Recorded before validation, so this position keeps its text and counts
                        // as edited even if the check fails.
                        enteredTexts[position] = editable.toString()
                        var itemSuccess: Boolean
                        val itemSize: Boolean

                        // Required fields are checked in order: too short, pattern mismatch, then
                        // empty. Example with min 3: "ab" gets the minimum-characters error for 3.
                        // With no minimum and the default pattern, empty text passes the first two
                        // checks and gets the empty-field error. A custom pattern that rejects
                        // empty text gives the incorrect-characters error instead.
                        if (personalizationItem.required == "1") {
                            itemSize = true

                            if (textTypeViewHolder.valueEditText?.text?.length ?: 0 < minTextSize) {
                                textTypeViewHolder.textInputLayout?.error = textTypeViewHolder.textInputLayout?.context?.getString(
                                    R.string.minimum_required_character, minTextSize) ?: ""
                                itemSuccess = false
                            } else if (!pattern.matcher(textTypeViewHolder.valueEditText?.text ?: "").matches()) {
                                textTypeViewHolder.textInputLayout?.error = textTypeViewHolder.textInputLayout?.context?.getString(
                                    R.string.incorrect_characters) ?: ""
                                itemSuccess = false
                            } else if (textTypeViewHolder.valueEditText?.text?.toString()?.isEmpty() == true) {
                                textTypeViewHolder.textInputLayout?.error = textTypeViewHolder.textInputLayout?.context?.getString(
                                    R.string.required_field_cannot_be_empty) ?: ""
                                itemSuccess = false
                            } else {
                                itemSuccess = true
                            }
                        } else {
                            // Optional fields accept empty text, but without its price; a short
                            // non-empty text fails. Example with min 3: "" succeeds with itemSize
                            // false, "ab" fails, and "abc" that matches the pattern succeeds and
                            // counts the price.
                            if (textTypeViewHolder.valueEditText?.text?.length ?: 0 < minTextSize
                                    && textTypeViewHolder.valueEditText?.text?.length ?: 0 != 0) {
                                textTypeViewHolder.textInputLayout?.error = textTypeViewHolder.textInputLayout?.context?.getString(
                                    R.string.minimum_required_character, minTextSize) ?: ""
                                itemSuccess = false
                                itemSize = false
                            } else if (textTypeViewHolder.valueEditText?.text?.length == 0) {
                                itemSuccess = true
                                itemSize = false
                            } else if (pattern.matcher(textTypeViewHolder.valueEditText?.text ?: "").matches()) {
                                itemSuccess = true
                                itemSize = true
                            } else {
                                textTypeViewHolder.textInputLayout?.error = textTypeViewHolder.textInputLayout?.context?.getString(
                                    R.string.incorrect_characters) ?: ""
                                itemSuccess = false
                                itemSize = false
                            }
                        }

                        if (itemSuccess) {
                            // Turning error display off clears whatever message an earlier failed
                            // check set.
                            textTypeViewHolder.textInputLayout?.isErrorEnabled = false
                            val json = JSONObject().apply {
                                try {
                                    put("title", personalizationItem.name)
                                    put("value", textTypeViewHolder.valueEditText?.text?.toString())
                                    put("index", personalizationItem.index)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }

                            // Updates the existing entry found by title. Cleared text removes it,
                            // and other text replaces it at the same index, keeping the array
                            // order. If no title matches, nothing changes and isDataIncluded stays
                            // true.
                            if (items[position].isDataIncluded) {
                                for (index in 0 until personalizationJson.length()) {
                                    try {
                                        val itemJson = personalizationJson.getJSONObject(index)
                                        if (itemJson.getString("title") == personalizationItem.name) {
                                            if (textTypeViewHolder.valueEditText?.text?.toString().isNullOrEmpty()) {
                                                // Whatever RemoveJSONArray returns becomes
                                                // personalizationJson.
                                                personalizationJson = Tool.RemoveJSONArray(personalizationJson, index)
                                                items[position].isDataIncluded = false
                                            } else {
                                                personalizationJson.put(index, json)
                                                items[position].isDataIncluded = true
                                            }
                                            break
                                        }
                                    } catch (e: JSONException) {
                                        Logger.d(tag, e.message)
                                    }
                                }
                            } else {
                                // A first entry is appended only when text is present, so an empty
                                // optional field adds nothing.
                                if (!textTypeViewHolder.valueEditText?.text?.toString().isNullOrEmpty()) {
                                    personalizationJson.put(json)
                                    items[position].isDataIncluded = true
                                }
                            }

                            // The price follows itemSize. It is added once when the content counts
                            // and taken back when an optional field becomes empty.
                            if (itemSize) {
                                if (!items[position].isPriceIncluded) {
                                    totalPrice += items[position].price
                                    items[position].isPriceIncluded = true
                                }
                            } else {
                                if (items[position].isPriceIncluded) {
                                    totalPrice -= items[position].price
                                    items[position].isPriceIncluded = false
                                }
                            }

                        } else {
                            // A failed check removes this item's entry, so the array holds no
                            // value that failed validation.
                            if (items[position].isDataIncluded) {
                                for (index in 0 until personalizationJson.length()) {
                                    try {
                                        val itemJson = personalizationJson.getJSONObject(index)
                                        if (itemJson.getString("title") == personalizationItem.name) {
                                            personalizationJson = Tool.RemoveJSONArray(personalizationJson, index)
                                            items[position].isDataIncluded = false
                                            break
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            // Only optional fields lose their price on failure; a required field
                            // keeps a price already added. Example: a required field priced 5 that
                            // was valid gives a total of 5; clearing it leaves the total at 5
                            // while its flag turns false.
                            if (items[position].required != "1") {
                                if (items[position].isPriceIncluded) {
                                    totalPrice -= items[position].price
                                    items[position].isPriceIncluded = false
                                }
                            }
                        }

                        // Written after the JSON and price updates so validateAll sees this
                        // result.
                        successAllItem[position] = itemSuccess
                        // Compared with the total left by the previous check of any row, so the
                        // listener only hears real changes.
                        if (totalPrice != lastTotalPrice) priceListener?.onTotalPriceChanged(totalPrice)
                        lastTotalPrice = totalPrice
                        Logger.d(tag, "Personalization Json array : $personalizationJson")
                        Logger.d(tag, "Total Price : $totalPrice")
                    }

                    // Resets the counter to the full maximum; onTextChanged then replaces it with
                    // the remaining count.
                    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                        if (maxTextSize != 998)
                            textTypeViewHolder.numberCharView.text = personalizationItem.max
                    }

                    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                        if (maxTextSize != 998) {
                            val inputLength = textTypeViewHolder.valueEditText?.text?.length ?: 0
                            // Example: with max 20 and 7 characters typed, the counter shows 13.
                            textTypeViewHolder.numberCharView.text = (maxTextSize - inputLength).toString()
                        }
                    }
                }
                // Kept on the holder so the next bind of this holder can detach it before
                // attaching a new watcher.
                textTypeViewHolder.textWatcher = textWatcher
                textTypeViewHolder.valueEditText?.addTextChangedListener(textWatcher)

                // This sets the initial flag from the text present at bind time, until the user
                // first edits the item; after that the watcher's result is kept. An optional field
                // is always considered satisfied; a required one only when it already has text.
                if (!enteredTexts.containsKey(position)) successAllItem[position] =
                    textTypeViewHolder.valueEditText?.text != null && textTypeViewHolder.valueEditText?.text?.isNotEmpty() == true
                        || personalizationItem.required == "0"

                textTypeViewHolder.nameView.text = personalizationItem.name
                // defaultX only shows as a hint here; unlike in dropdowns, it never becomes the
                // field's value.
                textTypeViewHolder.valueEditText?.hint = personalizationItem.defaultX
                textTypeViewHolder.priceDescriptionView.text = personalizationItem.price_description
            }

            // Dropdown rows rebuild their options and listener on every bind. Validation runs only
            // when the spinner reports a selection.
            2 -> {
                val selectHolder = holder as SelectBoxTypeViewHolder
                putViewHolder(position, selectHolder)

                selectHolder.priceDescriptionView.visibility = if (personalizationItem.price_description != null && personalizationItem.price_description!!.isEmpty()) GONE else VISIBLE
                selectHolder.requiredView.visibility = if (personalizationItem.required == "1") VISIBLE else GONE
                // As in text rows, the description is hidden only for an empty string.
                selectHolder.priceDescriptionView.visibility =
                    if (personalizationItem.price_description == null || personalizationItem.price_description!!.isNotEmpty())
                        VISIBLE
                    else GONE
                selectHolder.nameView.text = personalizationItem.name
                selectHolder.priceDescriptionView.text = personalizationItem.price_description

                // A leading slot is always reserved for the current value or defaultX; when both
                // are empty it is blank and acts as the "nothing chosen" option. Every real option
                // shifts one place down.
                val additionOption = 1

                // Example: with 3 options, the array has 4 entries. Entry 0 is the value, defaultX
                // or blank, and entries 1 to 3 take options 0 to 2.
                val arrayOption = arrayOfNulls<String>((personalizationItem.options?.size ?: 0) + additionOption)
                // Slot 0 always shows the current value, or defaultX when the value is empty.
                arrayOption[0] = if (personalizationItem.value?.isEmpty() == true)
                    personalizationItem.defaultX
                else
                    personalizationItem.value

                // Both value and defaultX were null, so the leading slot is left blank.
                if (arrayOption[0] == null) {
                    arrayOption[0] = ""
                }

                if (personalizationItem.options != null) {
                    // The loop starts after the leading slot, which was filled above. Null names
                    // become "" so the ArrayAdapter never gets a null entry.
                    for (index in additionOption until ((personalizationItem.options?.size ?: 0) + additionOption)) {
                        arrayOption[index] = if (personalizationItem.options?.get(index - additionOption) != null)
                            personalizationItem.options?.get(index - additionOption)?.name else ""

                        if (arrayOption[index] == null) {
                            arrayOption[index] = ""
                        }
                    }
                }

                val spinner = selectHolder.spinner
                // Each entry is shown with item_personalization_spinner_text. The required check
                // below casts the selected view to TextView, so that layout's root must be one.
                val arrayAdapter = ArrayAdapter(spinner.context, R.layout.item_personalization_spinner_text, arrayOption)
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.adapter = arrayAdapter
                // Replaced on every bind, so a recycled spinner only updates the position it now
                // shows.
                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(adapterView: AdapterView<*>) {
                        // With nothing selected, a required dropdown shows its required message.
                        selectHolder.requiredMessageView.visibility =
                            if (personalizationItem.required == "1") VISIBLE else GONE
                    }

                    override fun onItemSelected(adapterView: AdapterView<*>, view: View, selectedIndex: Int, id: Long) {
                        // Any selection first hides the message validateAll may have shown. A
                        // failing required choice then shows an error on the selected text
                        // instead.
                        selectHolder.requiredMessageView.visibility = GONE

                        var itemSize: Boolean
                        val itemSuccess: Boolean

                        // Required: an empty entry fails, such as the leading slot when value and
                        // defaultX are both empty. Optional: every choice succeeds, and itemSize
                        // is true only for a non-empty choice, which decides whether the price
                        // counts.
                        if (personalizationItem.required == "1") {
                            itemSize = true

                            if (arrayOption[selectedIndex]?.isEmpty() == true) {
                                (spinner.selectedView as TextView).error =
                                    spinner.context.getString(R.string.required_field_cannot_be_empty)
                                itemSuccess = false
                            } else {
                                itemSuccess = true
                            }
                        } else {
                            itemSize = !arrayOption[selectedIndex].isNullOrEmpty()
                            itemSuccess = true
                        }

                        if (itemSuccess) {
                            val json = JSONObject().apply {
                                try {
                                    put("title", personalizationItem.name)
                                    put("value", arrayOption[selectedIndex])
                                    put("index", personalizationItem.index)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }

                            // The entry is updated by title, as in text rows: an empty choice
                            // removes it, and any other choice replaces it in place.
                            if (items[position].isDataIncluded) {
                                for (index in 0 until personalizationJson.length()) {
                                    try {
                                        val itemJson = personalizationJson.getJSONObject(index)
                                        if (itemJson.getString("title") == personalizationItem.name) {
                                            if (arrayOption[selectedIndex].isNullOrEmpty()) {
                                                personalizationJson = Tool.RemoveJSONArray(personalizationJson, index)
                                                items[position].isDataIncluded = false
                                            } else {
                                                personalizationJson.put(index, json)
                                                items[position].isDataIncluded = true
                                            }
                                            break
                                        }
                                    } catch (e: JSONException) {
                                        Logger.d(tag, e.message)
                                    }
                                }
                            } else {
                                if (!arrayOption[selectedIndex].isNullOrEmpty()) {
                                    personalizationJson.put(json)
                                    items[position].isDataIncluded = true
                                }
                            }

                            // Example: an optional dropdown priced 2 adds 2 when a named option is
                            // picked and takes 2 off when the empty slot is picked again.
                            if (itemSize) {
                                if (!items[position].isPriceIncluded) {
                                    totalPrice += items[position].price
                                    items[position].isPriceIncluded = true
                                }
                            } else {
                                if (items[position].isPriceIncluded) {
                                    totalPrice -= items[position].price
                                    items[position].isPriceIncluded = false
                                }
                            }
                        } else {
                            // Only a required dropdown with an empty choice reaches here, since
                            // optional choices always succeed. Its entry is removed from the JSON.
                            if (items[position].isDataIncluded) {
                                for (index in 0 until personalizationJson.length()) {
                                    try {
                                        val itemJson = personalizationJson.getJSONObject(index)
                                        if (itemJson.getString("title") == personalizationItem.name) {
                                            personalizationJson = Tool.RemoveJSONArray(personalizationJson, index)
                                            items[position].isDataIncluded = false
                                            break
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            // Unlike text rows, a failing required dropdown still adds its price
                            // if it is not yet counted. With price 4 and the empty slot selected,
                            // the total rises by 4 while its flag stays false.
                            if (items[position].required != "1") {
                                if (items[position].isPriceIncluded) {
                                    totalPrice -= items[position].price
                                    items[position].isPriceIncluded = false
                                }
                            } else {
                                if (itemSize && !items[position].isPriceIncluded) {
                                    totalPrice += items[position].price
                                    items[position].isPriceIncluded = true
                                }
                            }
                        }

                        // As in text rows, the flag is written last so validateAll reads this
                        // result.
                        successAllItem[position] = itemSuccess
                        if (totalPrice != lastTotalPrice) priceListener?.onTotalPriceChanged(totalPrice)
                        lastTotalPrice = totalPrice
                        Logger.d(tag, "Personalization Json array : $personalizationJson")
                        Logger.d(tag, "Total Price : $totalPrice")
                    }
                }
            }

            // Image-upload rows take their state from personalizationItem.value alone. No listener
            // here re-validates them, so a new value only takes effect when the row is bound
            // again.
            3 -> {
                Logger.d(tag, "image upload verileri burda basılacak.")
                val imageUploadHolder = holder as ImageUploadTypeViewHolder
                putViewHolder(position, imageUploadHolder)

                // Falls back to the application context when the name view is absent; it is used
                // for the button strings.
                val context: Context = imageUploadHolder.nameView?.context ?: VelvaniaApplication.getAppContext()

                imageUploadHolder.requiredView?.visibility = if (personalizationItem.required == "1") View.VISIBLE else View.GONE
                imageUploadHolder.nameView?.text = personalizationItem.name
                // The click only hands the item to the callback.
                imageUploadHolder.selectButton?.setOnClickListener {
                    imageUploadSelected.invoke(personalizationItem)
                }

                // A non-blank value counts as chosen: the required message is hidden, the button
                // offers to change the image, and Glide loads the value into the image view.
                if (!personalizationItem.value.isNullOrBlank()) {
                    imageUploadHolder.requiredMessageView?.visibility = GONE
                    imageUploadHolder.selectButton?.text = context.getString(R.string.change_image)
                    imageUploadHolder.imageView?.let {
                        Glide.with(it)
                                .load(personalizationItem.value)
                                .into(it)
                    }
                } else {
                    imageUploadHolder.selectButton?.text = context.getString(R.string.pick_image)
                }

                val required = personalizationItem.required == "1"
                // A required upload passes only with a non-empty value, and null counts as empty;
                // an optional upload always passes.
                val success = if (required) !(personalizationItem.value?.isEmpty() ?: true) else true

                if (success) {
                    val json = JSONObject().apply {
                        try {
                            put("title", personalizationItem.name)
                            put("value", personalizationItem.value)
                            put("index", personalizationItem.index)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    // Reads isDataIncluded from personalizationItem, the same object as
                    // items[position]. An entry found by title is replaced when a value exists and
                    // removed otherwise. A first entry is appended only when there is a value.
                    if (personalizationItem.isDataIncluded) {
                        for (index in 0 until personalizationJson.length()) {
                            try {
                                val itemJson = personalizationJson.getJSONObject(index)
                                if (itemJson.getString("title") == personalizationItem.name) {
                                    if (!personalizationItem.value.isNullOrEmpty()) {
                                        personalizationJson.put(index, json)
                                        items[position].isDataIncluded = true
                                    } else {
                                        personalizationJson = Tool.RemoveJSONArray(personalizationJson, index)
                                        items[position].isDataIncluded = false
                                    }
                                    break
                                }
                            } catch (e: JSONException) {
                                Logger.d(tag, e.message)
                            }
                        }
                    } else {
                        if (!personalizationItem.value.isNullOrEmpty()) {
                            personalizationJson.put(json)
                            items[position].isDataIncluded = true
                        }
                    }

                    // Here a required upload adds its price on success, and an optional one adds
                    // it only when a value is present, otherwise removes it.
                    if (required || !personalizationItem.value.isNullOrEmpty()) {
                        if (!items[position].isPriceIncluded) {
                            totalPrice += items[position].price
                            items[position].isPriceIncluded = true
                        }
                    } else {
                        if (items[position].isPriceIncluded) {
                            totalPrice -= items[position].price
                            items[position].isPriceIncluded = false
                        }
                    }
                } else {
                    // Only a required upload without a value reaches here. Its entry is removed,
                    // and any price already counted stays.
                    if (items[position].isDataIncluded) {
                        for (index in 0 until personalizationJson.length()) {
                            try {
                                val itemJson = personalizationJson.getJSONObject(index)
                                if (itemJson.getString("title") == personalizationItem.name) {
                                    personalizationJson = Tool.RemoveJSONArray(personalizationJson, index)
                                    items[position].isDataIncluded = false
                                    break
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    if (items[position].required != "1") {
                        if (items[position].isPriceIncluded) {
                            totalPrice -= items[position].price
                            items[position].isPriceIncluded = false
                        }
                    }
                }

                // Set on each bind, before the user does anything, so validateAll can flag an
                // empty required upload straight away.
                successAllItem[position] = success
                if (totalPrice != lastTotalPrice) priceListener?.onTotalPriceChanged(totalPrice)
                lastTotalPrice = totalPrice
                Logger.d(tag, "Personalization Json array : $personalizationJson")
                Logger.d(tag, "Total Price : $totalPrice")
            }
        }
    }

    /**
     * Types 0 and 1 share the text layout and holder, as does any other type; types 2 and 3 get
     * their own layouts.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            2 -> {
                val view = layoutInflater.inflate(R.layout.item_personalization_select, viewGroup, false)
                SelectBoxTypeViewHolder(view)
            }
            3 -> {
                val view = layoutInflater.inflate(R.layout.item_personalization_image_upload, viewGroup, false)
                ImageUploadTypeViewHolder(view)
            }
            0, 1 -> {
                val view = layoutInflater.inflate(R.layout.item_personalization_text, viewGroup, false)
                TextTypeViewHolder(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_personalization_text, viewGroup, false)
                TextTypeViewHolder(view)
            }
        }
    }

    /**
     * Holder for text and textarea rows. Fields typed non-null need their ids in the layout, or
     * construction fails. The EditText and its TextInputLayout may be absent, and every use of
     * them is null-safe.
     */
    private class TextTypeViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.name)
        val valueEditText: TextInputEditText? = view.findViewById(R.id.value_edit_text)
        val priceDescriptionView: TextView = view.findViewById(R.id.price_description)
        val requiredView: TextView = view.findViewById(R.id.required_text)
        val numberCharView: TextView = view.findViewById(R.id.number_char)
        val textInputLayout: TextInputLayout? = view.findViewById(R.id.text_input_layout)
        /**
         * The watcher attached by the latest bind; it is null until the first bind.
         */
        var textWatcher: TextWatcher? = null

        init {
            nameView.typeface = AppFonts.getRegular()
            valueEditText?.typeface = AppFonts.getBold()
            priceDescriptionView.typeface = AppFonts.getRegular()
            numberCharView.typeface = AppFonts.getRegular()
        }
    }

    /**
     * Holder for dropdown rows. Every view is typed non-null, so each id must exist in the layout.
     */
    private class SelectBoxTypeViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val spinner: Spinner = view.findViewById(R.id.spinner)
        val nameView: TextView = view.findViewById(R.id.name)
        val priceDescriptionView: TextView = view.findViewById(R.id.price_description)
        val requiredView: TextView = view.findViewById(R.id.required_text)
        val requiredMessageView: TextView = view.findViewById(R.id.required_text_message)

        init {
            nameView.typeface = AppFonts.getRegular()
            priceDescriptionView.typeface = AppFonts.getRegular()
        }
    }

    /**
     * Holder for image-upload rows. Each view may be missing from the layout, so every use is
     * null-safe.
     */
    private class ImageUploadTypeViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val imageView: ImageView? = view.findViewById(R.id.image_view)
        val selectButton: Button? = view.findViewById(R.id.select_or_change_button)
        val nameView: TextView? = view.findViewById(R.id.name)
        val requiredView: TextView? = view.findViewById(R.id.required_text)
        val requiredMessageView: TextView? = view.findViewById(R.id.required_text_message)

        init {
            nameView?.typeface = AppFonts.getRegular()
            selectButton?.typeface = AppFonts.getRegular()
            // The button text takes the app's main color.
            selectButton?.setTextColor(ColorsAndBackgrounds.getAppMainColor())
        }
    }
}
