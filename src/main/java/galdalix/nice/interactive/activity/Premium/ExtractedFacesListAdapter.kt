/*
 * Adapts a list of Faces to a RecyclerView, inflating one data-bound item_select_face row per
 * entry. Each bind wires the row's rlSelectedFace1 click to hand that row's imgSelectedFace1 view
 * to the onFaceItemSelected callback. The caller keeps the callback and list and receives image
 * views, not Faces objects.
 */
package galdalix.nice.interactive.activity.Premium

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import de.hdodenhof.circleimageview.CircleImageView

import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemSelectFaceBinding
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel.Faces

class ExtractedFacesListAdapter(
    context: Activity, private var allExtractedfacesList: ArrayList<Faces>,
    private val onFaceItemSelected: (CircleImageView) -> Unit,
) :
    RecyclerView.Adapter<ViewHolder>() {

    class RecyclerViewViewHolder(
        var binding: ItemSelectFaceBinding,
        var activity: Activity
    ) :
        ViewHolder(binding.root) {
        /**
         * itemData and position are ignored here; the call only flushes pending data-binding work
         * so the row updates at once.
         */
        fun bindItem(itemData: Faces, position: Int) {
            binding.executePendingBindings()
        }
    }

    private var activity: Activity = context


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemSelectFaceBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_select_face,
            parent,
            false
        )
        return RecyclerViewViewHolder(binding, activity)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so with five faces there are types 0 to 4 and no holder
     * is reused across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with((holder as RecyclerViewViewHolder)) {
            bindItem(allExtractedfacesList[position], position)

            // Set again on every bind, this replaces the earlier listener on the same view.
            holder.binding.rlSelectedFace1.setOnClickListener {
                onFaceItemSelected.invoke(holder.binding.imgSelectedFace1)
            }


        }
    }

    override fun getItemCount(): Int {
        return allExtractedfacesList.size
    }
}
