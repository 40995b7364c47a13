/*
 * Shows a tax payment recap built from a list of inquiries and saves the recap screen as an image.
 * The companion's openRecap serialises the list to JSON in PrefsStore under one key and navigates
 * here by deep link. onFirstStart reads that key back and turns each inquiry set into column
 * tables of HEADER and ITEM cells wrapped in GroupBillDomainDao. It then hands them to
 * BillRecapAdapter2 and shows the grand total. The capture runs last: checkPermissionsAndPrint,
 * and again from onRequestPermissionsResult once every requested permission is granted.
 */
package com.valdevel.feature_tax_object.ui.payment.renvaNia

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tax.ui.BillRecapAdapter2
import app.area.SelectedArea
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.Utils
import com.valdevel.domain_tax_quatatec.data.BillDomainDao
import com.valdevel.domain_tax_quatatec.data.GroupBillDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.databinding.FragmentDownloadRenvaNiaBinding
import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment
import com.google.gson.reflect.TypeToken
import app.helper.DateFormatter
import helper.NumberFormatter
import helper.PermissionHelper
import res.DrawableRes
import res.LayoutRes
import res.StringRes
import prefs.PrefsStore
import app.galtanor.TaxObjectConstants
import renvania.InquiryNameComparator
import java.io.IOException
import java.math.BigDecimal

/**
 * Fragment untuk menampilkan dan mengunduh rekap pembayaran pajak.
 */
class DownloadRenvaNiaFragment : BaseAppFragment() {
    
    /** Kode permintaan izin untuk operasi file. */
    private val requestCode = 5235

    /** ViewBinding yang dikelola secara otomatis untuk FragmentDownloadRenvaNiaBinding. */
    private val binding by FragmentAutoClearedValueBinding(FragmentDownloadRenvaNiaBinding::bind)

    /** Mengecek izin lalu menyimpan gambar rekap. */
    private fun checkPermissionsAndPrint() {
        // The request code passed here is the one onRequestPermissionsResult matches before
        // calling this method again.
        val helper = PermissionHelper(requireContext())
        val permissionName = arrayListOf("Read External Storage", "Write External Storage")
        
        if (helper.checkPermissions(this, permissionName, requestCode)) {
            try {
                // The overlay stays up from here until the capture callback or the null-context
                // branch hides it, so every path that posts the runnable also hides it.
                showOverlay()
                // After 1000 ms on the main thread the recap is saved as an image, then the
                // overlay is hidden.
                Handler(Looper.getMainLooper()).postDelayed({
                    // When the fragment has lost its context during the one-second wait, no
                    // capture is taken and only the overlay is hidden.
                    context?.also { safeContext ->
                        Utils.takeScreenshot(safeContext, binding.root, "REKAP" + DateFormatter.now("yyyyMMddHHmmss")) { path ->
                            hideOverlay()
                            // A null path from takeScreenshot shows no message; the overlay has
                            // already been hidden one line above either way.
                            if (path != null) Toast.makeText(safeContext, getString(StringRes.saved_to_folder, path), Toast.LENGTH_SHORT).show()
                        }
                    } ?: hideOverlay()
                }, 1000)
            } catch (e: IOException) {
                // This catch covers only showing the overlay and posting the runnable; the capture
                // itself runs later, outside this try.
                hideOverlay()
                e.printStackTrace()
            }
        }
    }

    override fun onInit() {
    }

    override fun getLayoutId(): Int {
        return LayoutRes.fragment_download_tax_inquiry
    }

    override fun loadData() {
    }

    /**
     * Builds the whole recap once on first start; an empty or unreadable stored list leads
     * straight to navigateUp instead.
     */
    override fun onFirstStart() {
        
        // A missing key, a JSON parse failure or a JSON null all end in an empty list rather than
        // a crash.
        val list: ArrayList<InquiryDomainDao> = try {
            PrefsStore.get("DOWNLOAD_TAX_INQUIRY_DATA")?.let { json ->
                val type = object : TypeToken<ArrayList<InquiryDomainDao>>() {}.type
                ValdevelApp.gson.fromJson(json, type)
            } ?: ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }

        if (list.isNotEmpty()) {
            // Only the first inquiry's typeOp picks the branch for the whole list, and its fields
            // fill the header labels.
            val syarat = list[0]
            // The logo is swapped only when the selected area's kabupatenKotaId passes
            // isLocationCode and isSingleApp returns false.
            val currentArea = SelectedArea.isLocationCode(SelectedArea.getSelectedArea()!!.kabupatenKotaId)
            if (currentArea && !isSingleApp()) {
                binding.ivLogo.setImageResource(DrawableRes.ic_launcher)
            }
            
            binding.tvPrintedAt.text = getString(StringRes.printed_at, DateFormatter.now("dd-MMMM-yyyy HH:mm:ss"))
            binding.tvPrintedBy.text = getString(StringRes.printed_by, getString(StringRes.app_name))
            binding.tvTaxDetailOpType.text = getString(StringRes.nop)
                        
            // Receives one GroupBillDomainDao in the building branch and one per noOp group in the
            // other branch.
            val data = arrayListOf<GroupBillDomainDao>()
            if (syarat.typeOp == TaxObjectConstants.TYPE_BUILDING) {
                val total = BigDecimal(0)
                binding.llName.visibility = View.GONE
                binding.tvTaxDetailOpType.text = getString(StringRes.nop)
                syarat.noOp?.let {
                    binding.tvTaxDetailOpId.text = BasePaymentFragment.formatNpwp(it)
                }
                binding.llAddress.visibility = View.VISIBLE
                binding.tvTaxDetailAddress.text = syarat.alamatOp
                binding.llSurface.visibility = View.GONE
                binding.llBuilding.visibility = View.GONE
                
                var totalTagihan = BigDecimal(0)
                // Each inner list is one column: a HEADER cell followed by one ITEM per inquiry in
                // list order, so row r of every column belongs to the same inquiry. For three
                // inquiries, every column holds four cells.
                val lines = arrayListOf<ArrayList<BillDomainDao>>().apply {
                    // 0.
                    add(arrayListOf(
                        BillDomainDao(HEADER, getString(StringRes.sppt_wp_name)),
                        *list.map { BillDomainDao(ITEM, it.namaOp) }.toTypedArray()
                    ))
                    
                    // 1.
                    add(arrayListOf(
                        BillDomainDao(HEADER, getString(StringRes.year)),
                        *list.map { BillDomainDao(ITEM, it.tahunPajak) }.toTypedArray()
                    ))
                    
                    // 2.
                    add(arrayListOf(
                        BillDomainDao(HEADER, "${getString(StringRes.surface_area)}( m² )"),
                        *list.map { BillDomainDao(ITEM, NumberFormatter.format(it.luasTanah.toString())) }.toTypedArray()
                    ))
                    
                    // 3.
                    add(arrayListOf(
                        BillDomainDao(HEADER, "${getString(StringRes.building_area)}( m² )"),
                        *list.map { BillDomainDao(ITEM, NumberFormatter.format(it.luasBangunan.toString())) }.toTypedArray()
                    ))
                    
                    // 4.
                    add(arrayListOf(
                        BillDomainDao(HEADER, getString(StringRes.due_date)),
                        *list.map {
                            // A due date with a time part keeps only the text before the first
                            // "T". That text must parse as yyyy-MM-dd and is rewritten as dd MMM
                            // yy; any exception leaves the cell empty.
                            val date = try {
                                var dueDate: String = it.tanggalJatuhTempo
                                if (dueDate.contains("T")) {
                                    dueDate = dueDate.split("T")[0]
                                }
                                DateFormatter.reformat(dueDate, "yyyy-MM-dd", "dd MMM yy")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            BillDomainDao(ITEM, date)
                        }.toTypedArray()
                    ))
                    
                    // 5.
                    add(arrayListOf(
                        BillDomainDao(HEADER, getString(StringRes.base)),
                        *list.map {
                            // The base amount is the net bill minus the penalty, with a null
                            // penalty treated as zero; for example, a net of 120000 with a penalty
                            // of 20000 gives 100000.
                            val base = it.totalTagihanNetto.minus(it.denda ?: BigDecimal.ZERO)
                            BillDomainDao(ITEM, NumberFormatter.format(base.toString()))
                        }.toTypedArray()
                    ))
                    
                    // 6.
                    add(arrayListOf(
                        BillDomainDao(HEADER, getString(StringRes.penalty)),
                        *list.map {
                            // A null penalty is shown as the literal "0" without passing through
                            // NumberFormatter.
                            val penalty = if (it.denda == null) "0" else NumberFormatter.format(it.denda.toString())
                            BillDomainDao(ITEM, penalty)
                        }.toTypedArray()
                    ))
                    
                    // 7.
                    add(arrayListOf(
                        BillDomainDao(HEADER, getString(StringRes.must_pay)),
                        *list.map {
                            val charge = it.totalServiceCharge
                            val netto = it.totalTagihan.minus(charge)
                            totalTagihan = totalTagihan.add(netto)
                            BillDomainDao(ITEM, NumberFormatter.format(netto.toString()))
                        }.toTypedArray()
                    ))
                    
                    // 8.
                    val bills = arrayListOf<InquiryDomainDao>()
                    // The bill-number column is added only when at least one inquiry has a
                    // non-empty billNumber; it then gets one cell per inquiry.
                    for (dao in list) {
                        if (!TextUtils.isEmpty(dao.billNumber)) {
                            bills.add(dao)
                        }
                    }
    
                    if (bills.size > 0) {
                        add(arrayListOf(
                            BillDomainDao(HEADER, getString(StringRes.bill_number)),
                            *list.map {
                                BillDomainDao(ITEM, it.billNumber)
                            }.toTypedArray()
                        ))
                    }
                }
                // The single building group carries no noOp or name of its own; the header fields
                // above describe it instead.
                data.add(GroupBillDomainDao(null, null, lines, totalTagihan))
                showTotal(totalTagihan)
                
            } else {
                var total = BigDecimal(0)
                binding.llName.visibility = View.GONE
                binding.tvTaxDetailName.text = null
                binding.tvTaxDetailOpType.text = getString(StringRes.npwpd)
                binding.tvTaxDetailOpId.text = syarat.npwpd
                binding.llAddress.visibility = View.GONE
                binding.tvTaxDetailAddress.text = null
                binding.llSurface.visibility = View.GONE
                binding.tvTaxDetailSurface.text = null
                binding.llBuilding.visibility = View.GONE
                binding.tvTaxDetailBuilding.text = null
        
                // The grouping below merges only neighbours, so the order the comparator produces
                // decides which entries end up together.
                val sorted = list.sortedWith(InquiryNameComparator())
                // Items with the same noOp that follow each other form one group
                val groupBy = arrayListOf<ArrayList<InquiryDomainDao>>()
                var filteredGroups = arrayListOf<InquiryDomainDao>()
                // Example: noOp values A, A, B give the groups [A, A] and [B]. The check at the
                // last index flushes the final group, and a one-element list yields a single group
                // because index 0 is also the last.
                for (i in sorted.indices) {
                    val item = sorted[i]
                    if (i == 0) {
                        filteredGroups.add(item)
                    } else {
                        val lastItem = sorted[i - 1]
                        // The comparison is case-sensitive, and two null noOp values count as
                        // equal under Kotlin's nullable String.equals.
                        if (lastItem.noOp.equals(item.noOp, false)) {
                            filteredGroups.add(item)
                        } else {
                            groupBy.add(filteredGroups)
                            filteredGroups = arrayListOf()
                            filteredGroups.add(item)
                        }
                    }
        
                    if (i == sorted.size - 1) {
                        groupBy.add(filteredGroups)
                        filteredGroups = arrayListOf()
                    }
                }
                               
                // Each non-empty group becomes its own table with its own subtotal, total2, which
                // is also added to the grand total.
                for (i in groupBy) {
                    if (i.size > 0) {
                        var total2 = BigDecimal(0)
                        val lines = arrayListOf<ArrayList<BillDomainDao>>().apply {
                            // 0.
                            add(arrayListOf(
                                BillDomainDao(HEADER, getString(StringRes.periode)),
                                *i.map { BillDomainDao(ITEM, "${it.bulanPajak}/${it.tahunPajak}") }.toTypedArray()
                            ))
                            
                            // 1.
                            add(arrayListOf(
                                BillDomainDao(HEADER, getString(StringRes.due_date)),
                                *i.map {
                                    val date = try {
                                        var dueDate: String = it.tanggalJatuhTempo
                                        if (dueDate.contains("T")) {
                                            dueDate = dueDate.split("T")[0]
                                        }
                                        DateFormatter.reformat(dueDate, "yyyy-MM-dd", "dd MMM yy")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                    BillDomainDao(ITEM, date)
                                }.toTypedArray()
                            ))
                            
                            // 2.
                            add(arrayListOf(
                                BillDomainDao(HEADER, getString(StringRes.base)),
                                *i.map {
                                    val base = it.totalTagihanNetto.minus(it.denda ?: BigDecimal.ZERO)
                                    BillDomainDao(ITEM, NumberFormatter.format(base.toString()))
                                }.toTypedArray()
                            ))
                            
                            // 3.
                            add(arrayListOf(
                                BillDomainDao(HEADER, getString(StringRes.penalty)),
                                *i.map {
                                    val penalty = if (it.denda == null) "0" else NumberFormatter.format(it.denda.toString())
                                    BillDomainDao(ITEM, penalty)
                                }.toTypedArray()
                            ))
                            
                            // 4.
                            add(arrayListOf(
                                BillDomainDao(HEADER, getString(StringRes.must_pay)),
                                *i.map {
                                    // Same amount-due rule as the building branch, but summed into
                                    // this group's total2.
                                    val charge = it.totalServiceCharge
                                    val netto = it.totalTagihan.minus(charge)
                                    total2 = total2.add(netto)
                                    BillDomainDao(ITEM, NumberFormatter.format(netto.toString()))
                                }.toTypedArray()
                            ))
                            
                            // 5.
                            val bills = arrayListOf<InquiryDomainDao>()
                            for (dao in i) {
                                if (!TextUtils.isEmpty(dao.billNumber))
                                    bills.add(dao)
                            }
        
                            // As in the building branch, one non-empty billNumber in the group is
                            // enough to add the column for the whole group.
                            if (bills.size > 0)
                                add(arrayListOf(
                                    BillDomainDao(HEADER, getString(StringRes.bill_number)),
                                    *i.map {
                                        BillDomainDao(ITEM, it.billNumber)
                                    }.toTypedArray()
                                ))
    
                        }
                        total = total.add(total2)
                        // The group is labelled with the noOp and namaOp of its first entry.
                        data.add(GroupBillDomainDao(i[0].noOp, i[0].namaOp, lines, total2))
                    }
                }
                showTotal(total)
                
            }
            
            // typeOp is passed so the adapter knows which of the two table layouts built above it
            // is rendering.
            val adapter = BillRecapAdapter2(syarat.typeOp, data)
            val sm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.rvBills.apply { 
                layoutManager = sm
                this.adapter = adapter
            }

            // The capture is requested only after the adapter and total are set, so the saved
            // image includes the filled list.
            checkPermissionsAndPrint()
            
        } else {
            navigateUp()
        }
        
    }

    /** Menampilkan total pembayaran. */
    private fun showTotal(total: BigDecimal) {
        // The total is formatted by NumberFormatter and prefixed with "Rp" followed by two spaces.
        binding.tvTaxDetailTotalAllPayment.text = "Rp  ${NumberFormatter.format("$total")}"
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored. The counter counts results that are not
        // PERMISSION_GRANTED, so the capture is retried only when none was refused; an empty
        // result array also leaves the counter at zero.
        if (requestCode == this.requestCode) {
            var isAllGranted = 0
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted++
                }
            }
            if (isAllGranted == 0) checkPermissionsAndPrint()
        }
    }

    companion object Launcher {
        /**
         * Cell-kind codes passed as the first BillDomainDao argument to tell header cells (1) from
         * item cells (0).
         */
        private const val HEADER = 1
        private const val ITEM = 0

        /** Menyimpan data lalu membuka halaman rekap pajak. */
        fun openRecap(from: BasePaymentFragment?, data: ArrayList<InquiryDomainDao>) {
            // The old payload is cleared first, so an empty list leaves nothing stored and
            // performs no navigation.
            PrefsStore.remove("DOWNLOAD_TAX_INQUIRY_DATA")
            if (data.isNotEmpty()) {
                PrefsStore.put("DOWNLOAD_TAX_INQUIRY_DATA", ValdevelApp.gson.toJson(data))

                val resid = StringRes.feature_tax_payment_tax_payment_recap_inquiry
                // The destination is a deep-link URI read from a string resource. Navigation's
                // navigate(Uri) throws IllegalArgumentException when no destination matches it,
                // and that exception is caught and printed. A null from skips navigation, but the
                // data stays stored.
                val uri = Uri.parse(ValdevelApp.appContext().getString(resid))
                try {
                    from?.findNavController()?.navigate(uri)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
    }


}
