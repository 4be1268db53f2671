/*
 * Shows the name and job title of an injected new-lead action card and lets the user turn it into
 * a follow-up. The lead is injected through the web contact component before its contact fields
 * are read in onCreate. The create-lead menu item starts FollowUpActivity for a result, with the
 * lead in the "newLead" extra under request code 100. An OK result for that code makes this
 * activity finish with OK as well.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.models.actionlist.ActionCard
import javax.inject.Inject

class WebContactActivity : AppCompatActivity() {

  @Inject lateinit var newLead: ActionCard.NewLead

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    (application as HearsayEngageApp)
        .engageAppComponent
        .appUserService
        .groupComponent
        .webContactComponentBuilder()
        .activity(this)
        .build()
        .inject(this)

    setContentView(R.layout.activity_web_contact)

    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    supportActionBar?.let {
      it.setDisplayHomeAsUpEnabled(true)
      it.setDisplayShowHomeEnabled(true)
    }

    findViewById<TextView>(R.id.tv_name).text = newLead.contact.name
    findViewById<TextView>(R.id.tv_job_title).text = newLead.contact.jobTitle

  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_web_contact_activity, menu)
    return true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK)
      finish()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    // item is nullable here, so a null item falls through to the else branch and the superclass.
    return when (item?.itemId) {
      android.R.id.home -> {
        onBackPressed()
        true
      }
      R.id.nfc_menu_create_lead -> {
        val fillExtras: Intent.() -> Unit = {
          putExtra("newLead", newLead)
        }
        val intent = Intent(this, FollowUpActivity::class.java)
        intent.fillExtras()
        startActivityForResult(intent, 100, null)
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }
}
