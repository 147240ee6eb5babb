/*
 * Shows saved faces in a list whose first cell is an add-photo tile and whose later cells load
 * face images from a server path built from each Faces filename. Selection, deletion and the add
 * tile all report back through onFaceSelected with a SELECTED_FACE or DELETE_FACE tag and a
 * position. Tapping a face stores selectedPosition and rebinds the old and new cells, and
 * onBindViewHolder shows the delete icon only on the selected one. Tapping that icon opens
 * DeleteFaceDialog, and DELETE_FACE is reported only when the dialog answers true.
 * removeItemFromList drops an entry and animates its removal.
 */
package galdalix.nice.interactive.activity.FaceSwap.SelectFace

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.dailog.DeleteFaceDialog
import galdalix.nice.interactive.databinding.ItemSavedFaceBinding
import galdalix.nice.interactive.utils.AppConstant.Companion.DELETE_FACE
import galdalix.nice.interactive.utils.AppConstant.Companion.SELECTED_FACE
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel.Faces

class SavedFacesAdapter(
    context: Activity,
    private val fragmentManager: FragmentManager,
    private var allSavedfacesList: ArrayList<Faces>,
    private val onFaceSelected: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no face is selected yet.
     */
    private var selectedPosition: Int = -1
    private var activity: Activity

    init {
        activity = context
        arrayListOf<String>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemSavedFaceBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_saved_face,
            parent,
            false
        )

        return RecyclerViewViewHolder(binding, activity)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val faces = allSavedfacesList[position]
        (holder as RecyclerViewViewHolder).bindItem(faces, position)
        // The selected cell shows its delete icon and keeps its own background tint; every other
        // cell hides the icon and gets a transparent tint.
        if (selectedPosition == position) {
            holder.binding.imgDeleteFace.visibility = View.VISIBLE
            holder.binding.rlSavedFace.backgroundTintList = null
        } else {
            holder.binding.imgDeleteFace.visibility = View.GONE
            holder.binding.rlSavedFace.backgroundTintList =
                ColorStateList.valueOf(activity.getColor(android.R.color.transparent))
        }
        // The listeners capture the bound position, so they are set again on each bind.
        holder.binding.llSelectPhoto.setOnClickListener {
            selectFace(position)
        }
        holder.binding.llAddPhoto.setOnClickListener {
            // The add tile reports SELECTED_FACE with position 0, the same index as the tile
            // itself.
            onFaceSelected(SELECTED_FACE, 0)
        }
        holder.binding.imgDeleteFace.setOnClickListener {
            deleteFace(position)
        }
    }

    fun selectFace(position: Int) {
        // Tapping the face that is already selected does nothing, so onFaceSelected is not called
        // twice for it.
        if (position == selectedPosition) return

        val previousPosition = selectedPosition
        selectedPosition = position

        notifyItemChanged(previousPosition) // Reset previous selection
        notifyItemChanged(selectedPosition) // Update new selection
        onFaceSelected(SELECTED_FACE, position)
    }

    fun deleteFace(position: Int) {
        val pos = allSavedfacesList[position]
        // The dialog receives the Faces entry; its callback reports DELETE_FACE only for a true
        // result, and the list itself is not changed here.
        val deleteFaceDialog = DeleteFaceDialog(pos) { res ->
            if (res) {
                onFaceSelected(DELETE_FACE, position)
            }
        }
        deleteFaceDialog.show(fragmentManager, "DeleteFaceDialog")
    }

    fun removeItemFromList(position: Int) {
        // Removes the first element equal to the one at position, then tells RecyclerView that
        // this slot went away.
        allSavedfacesList.remove(allSavedfacesList[position])
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return allSavedfacesList.size
    }

    /**
     * Ids and view types both equal the position, so every position has its own view type and
     * holders are not shared between positions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(
        var binding: ItemSavedFaceBinding,
        var activity: Activity
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(itemData: Faces, position: Int) {
            // Position 0 is the add-photo tile: only that layout is shown, and the method returns
            // before the image load and executePendingBindings.
            if (position == 0) {
                binding.llAddPhoto.visibility = View.VISIBLE
                binding.llSelectPhoto.visibility = View.GONE
                return
            } else {
                // Takes the last two path segments, e.g. "x/42/face.jpg" gives pathId "42" and
                // fileName "face.jpg"; the filename needs at least one slash for index size - 2 to
                // exist.
                val strings: List<String> =
                    itemData.filename.split("/")
                val fileName = strings[strings.size - 1]
                val pathId = strings[strings.size - 2]
                try {
                    // The Glide load is queued with post and runs after this method has returned.
                    binding.imgSavedFace.post {
                        Glide.with(activity)
                            .load(APIConstant.media("https://cdn.example/uploads/users/faces/" + pathId + "/" + fileName))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .placeholder(galdalix.nice.interactive.R.drawable.circle_placeholder)
                            .circleCrop()
                            .into(binding.imgSavedFace)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            binding.executePendingBindings()
        }

    }

}
