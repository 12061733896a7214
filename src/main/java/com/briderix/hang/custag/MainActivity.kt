/*
 * Entry screen with three buttons. One replaces this screen with HomeActivity, one opens the app's
 * own store listing, and one shares that listing's link as plain text through a system chooser.
 */
package com.briderix.hang.custag

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.briderix.hang.uximegma.HomeActivity
import com.prilator.tags.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

	private lateinit var binding: ActivityMainBinding

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		binding = ActivityMainBinding.inflate(layoutInflater)
		setContentView(binding.root)

		binding.btnHome.setOnClickListener { view: View -> this.openHome(view) }
		binding.btnRate.setOnClickListener { view: View -> this.rateApp(view) }
		binding.btnShare.setOnClickListener { view: View -> this.shareApp(view) }
	}

	private fun openHome(view: View) {
		startActivity(Intent(this, HomeActivity::class.java))
		// finish removes this screen from the back stack, so pressing back from HomeActivity does
		// not return here.
		finish()
	}

	private fun rateApp(view: View) {
		val intent = Intent(Intent.ACTION_VIEW)
		intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
		// Pinning the package makes the store app, rather than a browser, handle the listing link.
		intent.setPackage("com.android.vending")
		startActivity(intent)
	}

	private fun shareApp(view: View) {
		val intent = Intent()
		intent.action = Intent.ACTION_SEND
		intent.putExtra(Intent.EXTRA_TEXT, "Best HashTags Tool : https://play.google.com/store/apps/details?id=" + packageName)
		intent.type = "text/plain"
		startActivity(Intent.createChooser(intent, null))
	}
}
