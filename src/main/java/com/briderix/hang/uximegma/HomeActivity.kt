/*
 * Keeps a four-page ViewPager, four check buttons and a title text in step, so that a swipe and a
 * tap both end with one button checked and the matching title shown. A swipe reaches applyTab
 * through onPageSelected, which sets the title and the check states. A tap reaches
 * handleButtonChecked through a checked-change listener, which sets the title, moves the pager and
 * clears the other buttons. Each path triggers the other. The loop stops because setting a button
 * to the state it already has fires no listener, and moving the pager to its current page selects
 * nothing new.
 */
package com.briderix.hang.uximegma

import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.briderix.hang.pager.TabPagerAdapter
import com.prilator.tags.databinding.ActivityHomeBinding

class HomeActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate, before any listener that reads it is registered.
     */
    private lateinit var binding: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize ViewBinding + initial view
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup adapter and attach to ViewPager
        val adapter = TabPagerAdapter(this, supportFragmentManager)
        // The adapter's page order must match the indices 0 to 3 used in applyTab and
        // handleButtonChecked, or titles and buttons point at the wrong page.
        binding.viewPager.adapter = adapter

        // Update active tab when the user swipes
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Fires both for swipes and for the setCurrentItem calls in handleButtonChecked.
            override fun onPageSelected(position: Int) {
                applyTab(position)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Click Scale Animation
        binding.rbCategory.addClickScale(0.5f, 150)
        binding.rbEdit.addClickScale(0.5f, 150)
        binding.rbLikes.addClickScale(0.5f, 150)
        binding.rbSearch.addClickScale(0.5f, 150)

        binding.rbCategory.setOnCheckedChangeListener { btn, isChecked -> onCategoryChecked(btn, isChecked) }
        binding.rbEdit.setOnCheckedChangeListener { btn, isChecked -> onEditChecked(btn, isChecked) }
        binding.rbLikes.setOnCheckedChangeListener { btn, isChecked -> onLikesChecked(btn, isChecked) }
        binding.rbSearch.setOnCheckedChangeListener { btn, isChecked -> onSearchChecked(btn, isChecked) }
    }

    /**
     * Indices other than 0 to 3 change nothing. For example, swiping to page 2 sets the title to
     * Favorite and checks rbLikes. That check calls handleButtonChecked, which moves the pager to
     * page 2, where it already is.
     */
    private fun applyTab(which: Int) {
        when (which) {
            0 -> { // Categories tab
                binding.tvTitle.text = "Categories"
                binding.rbCategory.isChecked = true
                binding.rbEdit.isChecked = false
                binding.rbLikes.isChecked = false
                binding.rbSearch.isChecked = false
            }

            1 -> { // Edit (Custom) tab
                binding.tvTitle.text = "Custom"
                binding.rbCategory.isChecked = false
                binding.rbEdit.isChecked = true
                binding.rbLikes.isChecked = false
                binding.rbSearch.isChecked = false
            }

            2 -> { // Likes (Favorite) tab
                binding.tvTitle.text = "Favorite"
                binding.rbCategory.isChecked = false
                binding.rbEdit.isChecked = false
                binding.rbLikes.isChecked = true
                binding.rbSearch.isChecked = false
            }

            3 -> { // Search tab
                binding.tvTitle.text = "Search"
                binding.rbSearch.isChecked = true
                binding.rbEdit.isChecked = false
                binding.rbLikes.isChecked = false
                binding.rbCategory.isChecked = false
            }
        }

    }

    /**
     * Unchecked events are dropped, so clearing the other buttons in applyTab or
     * handleButtonChecked does not start a second page change.
     */
    private fun onCategoryChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            handleButtonChecked(button)
        }
    }

    private fun onEditChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            handleButtonChecked(button)
        }
    }

    private fun onLikesChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            handleButtonChecked(button)
        }
    }

    private fun onSearchChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            handleButtonChecked(button)
        }
    }

    /**
     * Titles and indices here repeat those in applyTab, and both must change together.
     */
    private fun handleButtonChecked(button: CompoundButton) {
        // Switch page and uncheck all radio buttons except the selected one
        when (button) {
            binding.rbCategory -> {
                binding.tvTitle.text = "Categories"
                // For example, tapping rbCategory moves to page 0. onPageSelected(0) then calls
                // applyTab(0), which checks rbCategory again. The button is already checked, so no
                // listener fires.
                binding.viewPager.setCurrentItem(0, true)
                binding.rbEdit.isChecked = false
                binding.rbLikes.isChecked = false
                binding.rbSearch.isChecked = false
            }

            binding.rbEdit -> {
                binding.tvTitle.text = "Custom"
                binding.viewPager.setCurrentItem(1, true)
                binding.rbCategory.isChecked = false
                binding.rbLikes.isChecked = false
                binding.rbSearch.isChecked = false
            }

            binding.rbLikes -> {
                binding.tvTitle.text = "Favorite"
                binding.viewPager.setCurrentItem(2, true)
                binding.rbCategory.isChecked = false
                binding.rbEdit.isChecked = false
                binding.rbSearch.isChecked = false
            }

            binding.rbSearch -> {
                binding.tvTitle.text = "Search"
                binding.viewPager.setCurrentItem(3, true)
                binding.rbEdit.isChecked = false
                binding.rbLikes.isChecked = false
                binding.rbCategory.isChecked = false
            }
        }
    }
}
