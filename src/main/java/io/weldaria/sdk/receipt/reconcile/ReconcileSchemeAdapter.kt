/*
 * Binds a fixed list of reconciliation schemes to card-scheme rows in a RecyclerView.
 * onCreateViewHolder inflates one row binding per holder, and onBindViewHolder passes the scheme
 * at that position to bind. bind fills the labels, then shows either the counts table or a no-data
 * panel.
 */
package io.weldaria.sdk.receipt.reconcile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.weldaria.sdk.data.models.ReconciliationSchemes
import io.weldaria.sdk.databinding.LayoutCardSchemeDetailsBinding

 /**
  * The list is read only by index and size and is never changed here, so the row count is fixed at
  * construction.
  */
 class ReconcileSchemeAdapter(
    private val schemesList: List<ReconciliationSchemes>
) : RecyclerView.Adapter<ReconcileSchemeAdapter.ReconciliationViewHolder>() {

    inner class ReconciliationViewHolder(val binding: LayoutCardSchemeDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(scheme: ReconciliationSchemes) {
            binding.apply {
                schemeTextEn.text = scheme.name.label.english
                schemeTextAr.text = scheme.name.label.arabic
                // A POS total count of zero shows the no-data panel even if host totals exist.
                // Both visibilities are set in each branch because recycled holders would
                // otherwise keep the previous row's state.
                if(scheme.pos.total.count != 0){
                    availableDataLayout.visibility = View.VISIBLE
                    noDataLayout.visibility = View.GONE
                    // POS values are integer counts converted to text, while host values are
                    // already strings and are shown as given.
                    debitPos.text = scheme.pos.debit.count.toString()
                    creditPos.text = scheme.pos.credit.count.toString()
                    debitHost.text = scheme.host.debit.total
                    creditHost.text = scheme.host.credit.total
                    totalPos.text = scheme.pos.total.count.toString()
                    totalHost.text = scheme.host.total.total
                } else {
                    availableDataLayout.visibility = View.GONE
                    noDataLayout.visibility = View.VISIBLE
                }

            }
        }
    }


    override fun getItemCount(): Int {
        return schemesList.size
    }

    override fun onBindViewHolder(holder: ReconciliationViewHolder, position: Int) {
        holder.bind(schemesList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReconciliationViewHolder {
        return ReconciliationViewHolder(
            LayoutCardSchemeDetailsBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }
}
