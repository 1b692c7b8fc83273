/*
 * Shows PermitItem entries in a RecyclerView, with one data-bound row layout per view holder.
 * setItems copies the data in and redraws the whole list. Each holder pushes its item into its own
 * view model, then watches the name value to recolor the row's text, with the activity as the
 * observer's lifecycle owner.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R

class PermitListAdapter(private val activity: LaunchActivity): RecyclerView.Adapter<PermitListAdapter.PermitViewHolder>(){

    private lateinit var items: ArrayList<PermitItem>

    fun setItems(dataSet: ArrayList<PermitItem>){
        // The list is replaced by a fresh copy, so later edits to dataSet appear only after
        // another setItems call.
        items = ArrayList()
        items.clear()
        items.addAll(dataSet)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermitViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<PermitItemFieldLayoutBinding>(layoutInflater, R.layout.permit_item_field_layout, parent, false)
        return PermitViewHolder(activity, binding)
    }

    override fun onBindViewHolder(holder: PermitViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Reports zero before the first setItems call, so onBindViewHolder never reads the
     * uninitialized list.
     */
    override fun getItemCount(): Int = if (::items.isInitialized) items.size else 0

    class PermitViewHolder(private val activity: LaunchActivity, private val binding: PermitItemFieldLayoutBinding): RecyclerView.ViewHolder(binding.root){

        /**
         * One view model per holder, reused on every bind; setPermitInfo overwrites the previous
         * item.
         */
        private val viewModel = PermitViewModel()

        fun bind(item: PermitItem){
            viewModel.setPermitInfo(item)
            binding.viewModel = viewModel

            // Tint the text with the first six hex digits of the observed value; an earlier bind's
            // observer on this holder is removed first
            viewModel.getName().removeObservers(activity)
            viewModel.getName().observe(activity, Observer{
                try{
                    // For example "ff0000xyz" gives "#ff0000", red; a value that is too short or
                    // not hex throws, and the catch keeps the previous color.
                    val color = "#"+it.substring(0, 6)
                    binding.textView.setTextColor(Color.parseColor(color))
                }catch (e: Exception){}
            })

        }

    }
}
