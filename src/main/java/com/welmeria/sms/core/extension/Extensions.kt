/*
 * Small view and context helpers, plus load, which starts a Retrofit call and feeds its outcome
 * into a LiveData of Resource. load sets loading synchronously and then posts the final state from
 * Retrofit's callback. Because of that first step, load must be called on the main thread. Every
 * screen view model here sends its requests through load.
 */
package com.welmeria.sms.core.extension

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.welmeria.data.api.ApiMessage
import com.welmeria.domain.entities.core.FormField
import com.welmeria.sms.core.di.viewmodel.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun View.gone() {
  visibility = View.GONE
}

fun View.visible() {
  visibility = View.VISIBLE
}

fun Context.toast(message: String?) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

/** The field's text, or null when the field has none. */
fun EditText.value(): String? = text?.toString()

/** Runs the call, setting [result] to loading and then to success with the body, or to the error. */
fun <T> Call<T>.load(result: MutableLiveData<Resource<T>>) = load(result) { Resource.success<T>(it) }

/** As above, with what [map] makes of the body; a refused request's field errors go to [fieldErrors]. */
fun <T, R> Call<T>.load(
  result: MutableLiveData<Resource<R>>,
  fieldErrors: MutableLiveData<List<FormField>>? = null,
  map: (T?) -> Resource<R>,
) {
  // setValue, not postValue, so observers see loading before the call starts; setValue throws when
  // called off the main thread.
  result.value = Resource.loading()
  enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
      // Any 2xx response goes to map, even one with a null body; the single-argument overload
      // turns that into a success with no data.
      if (response.isSuccessful) return result.postValue(map(response.body()))
      // The error body is read as ApiMessage; a missing body or text that is not JSON makes
      // runCatching give null, and the HTTP reason phrase is used instead.
      val error = runCatching { Gson().fromJson(response.errorBody()!!.charStream(), ApiMessage::class.java) }.getOrNull()
      error?.errors?.let { fieldErrors?.postValue(it) }
      result.postValue(Resource.error(error?.message ?: response.message()))
    }

    // Network failures end here, and so do errors thrown while converting a body, with the
    // throwable's message, which may be null.
    override fun onFailure(call: Call<T>, t: Throwable) = result.postValue(Resource.error(t.message))
  })
}
