/*
 * Full-screen dialog that creates a named tag group or edits an existing CusTag passed in its
 * arguments under the "CusTag" key. onCreate reads that argument, and onCreateView inflates the
 * layout, slides the sheet up while fading in a translucent backdrop, fills the inputs when
 * editing and wires the save button. onViewCreated makes the window transparent and full-size. On
 * save, both fields must be non-empty and the name must not belong to another stored group. The
 * CusTag is then updated or a new one is inserted through the tag DAO, and the dialog closes.
 */
package com.briderix.hang.fav

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.briderix.hang.favtags.AppDatabase
import com.briderix.hang.tags.CusTag
import com.prilator.tags.databinding.TagEditorBinding

class TagEditorDialog : DialogFragment() {
    private var _binding: TagEditorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: TagEditorBinding get() = _binding!!
    private var cusTag: CusTag? = null

    companion object {
        fun show(fm: FragmentManager) {
            // With no arguments, cusTag stays null, so saving inserts a new group instead of
            // updating one.
            TagEditorDialog().showNow(fm, "EditorDialog")
        }

        fun show(cusTag: CusTag, fm: FragmentManager) {
            TagEditorDialog().also {
               it.arguments = Bundle().also {
                   it.putParcelable("CusTag", cusTag)
               }
            }.showNow(fm, "EditorDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Left null when no argument was given, which selects the insert path in
            // onSaveClicked.
            cusTag = getParcelable("CusTag")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = TagEditorBinding.inflate(inflater, container, false).also {
            it.root.setBackgroundResource(android.R.color.transparent)
            it.sheet.measure(0, 0)
            // The sheet starts 600 px below its place and moves up to 0 over 180 ms, in step with
            // the 180 ms backdrop fade.
            it.sheet.translationY = 600f
            it.sheet.animate().translationY(0f).apply {
                duration = 180
                start()
            }
            val argbAnimator = ObjectAnimator.ofArgb(
                it.root,
                "backgroundColor",
                Color.argb(0, 0, 0, 0),
                Color.argb(128, 255, 255, 255)
            ).setDuration(180).apply {
                repeatCount = 0
                interpolator = LinearInterpolator()
            }
            argbAnimator.start()
        }

        cusTag?.apply {
            binding.nameInput.setText(name)
            binding.tagsInput.setText(content)
        }

        binding.saveButton.setOnClickListener {
            onSaveClicked(it) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The transparent window background lets the animated root colour show through, and
        // MATCH_PARENT on both sides makes the dialog cover the screen.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Fails fast when the view binding is no longer set
        binding
    }

    private fun onSaveClicked(view: View) {
        val tags = binding.tagsInput.text.toString()
        val groupName = binding.nameInput.text.toString()
        if (groupName.isEmpty()) {
            Toast.makeText(context, "You should input group name", Toast.LENGTH_SHORT)
                .show()
            return
        }
        if (tags.isEmpty()) {
            Toast.makeText(context, "You should input some tags", Toast.LENGTH_SHORT)
                .show()
            return
        }
        context?.also { context: Context ->
            val cusTagHasSameName =
                AppDatabase.getDatabase(context).tagDao().findTag(groupName) != null
            val cusTag = cusTag
            if (cusTag != null) {
                // A rename is accepted only to a free name or to the group's own current name; for
                // example, editing "a" and keeping "a" passes even though the lookup finds it.
                if (!cusTagHasSameName || cusTag.name == groupName) {
                    cusTag.apply {
                           content = tags
                        name = groupName
                    }
                    AppDatabase.getDatabase(context).tagDao().updateTags(cusTag)
                } else {
                    Toast
                        .makeText(context, "This group name is existed", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
            } else {
                if (cusTagHasSameName) {
                    Toast
                        .makeText(context, "This group name is existed", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                AppDatabase.getDatabase(context).tagDao()
                    .insertTags(
                        CusTag(
                            groupName,
                            tags,
                            false
                        )
                    )
            }
        }
        // Reached after a successful save, or straight away when context is null and nothing was
        // saved; state loss is allowed so a click after state is saved does not throw.
        dismissAllowingStateLoss()
    }

}
