/*
 * Shows a web page full-screen under a caller-chosen title. Callers build the launch intent with
 * createIntent, which stores the title and address as extras. onCreate reads them back, sets the
 * activity title and loads the address into a new WebView.
 */
package com.welmeria.uikit.activities.viewer.online

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * A plain stand-in for a document viewer: it loads the document's address in a web view, under
 * the given title, and renders nothing itself.
 */
class OnlineDocumentViewer : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    title = intent.getStringExtra(EXTRA_TITLE)
    // A missing address extra becomes an empty string, so loadUrl never receives null.
    setContentView(WebView(this).apply { loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty()) })
  }

  companion object {
    private const val EXTRA_TITLE = "title"
    private const val EXTRA_URL = "url"

    fun createIntent(context: Context, title: String?, url: String): Intent =
      Intent(context, OnlineDocumentViewer::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url)
  }
}
