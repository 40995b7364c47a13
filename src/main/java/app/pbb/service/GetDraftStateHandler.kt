/*
 * Fills the PBB service form from a saved draft when its state arrives. The service id goes into
 * passId and the applicant fields into their text views. The location codes from the detail go
 * into provinceCode, cityCode, districtCode and villageCode, which then feed either the new-object
 * block field or the full tax object number. There is no null check or Idle branch: null and any
 * other state only hide the overlay.
 */
package app.pbb.service

import app.fragment.callbacks.Failure
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import com.valdevel.domain_tax_quatatec.data.DraftPbbServiceDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class GetDraftStateHandler(val receiver: PbbServiceFragment) : (UiState<DraftPbbServiceDomainDao>?) -> Unit {
    override fun invoke(state: UiState<DraftPbbServiceDomainDao>?) {
        val receiver = this.receiver as PbbServiceFragment

        when (state) {
            is Loading<*> -> receiver.showOverlay()
            is Success<*> -> {
                receiver.hideOverlay()
                val data = state.value as DraftPbbServiceDomainDao
                if (data.draftDomainDao != null) {
                    // passId changes only when the draft holds a service record; otherwise its
                    // current value stays.
                    receiver.passId = data.draftDomainDao!!.serviceId
                }
                if (data.pbbRequestServiceDomainDao != null) {
                    receiver.binding.etApplicantNpwp.setText(data.pbbRequestServiceDomainDao!!.npwpPemohon)
                    receiver.binding.tvEmail.setText(data.pbbRequestServiceDomainDao!!.emailPemohon)
                    receiver.binding.etApplicantName.setText(data.pbbRequestServiceDomainDao!!.namaPemohon)
                    receiver.binding.etAddress.setText(data.pbbRequestServiceDomainDao!!.alamatPemohon)
                    receiver.binding.etCity.setText(data.pbbRequestServiceDomainDao!!.kotaPemohon)
                    receiver.binding.etKecamatan.setText(data.pbbRequestServiceDomainDao!!.kecamatanPemohon)
                    receiver.binding.etKelurahan.setText(data.pbbRequestServiceDomainDao!!.kelurahanPemohon)
                    receiver.binding.tvPhoneNumber.setText(data.pbbRequestServiceDomainDao!!.teleponPemohon)
                    receiver.binding.etNote.setText(data.pbbRequestServiceDomainDao!!.catatan)
                    val detail = data.pbbRequestServiceDomainDao!!.detail

                    // Without a detail the codes and number fields keep their values, but the
                    // document list is still refreshed.
                    if (detail != null) {
                        receiver.provinceCode = detail.kodeProvinsi
                        receiver.cityCode = detail.kodeKabupatenKota
                        receiver.districtCode = detail.kodeKecamatan
                        receiver.villageCode = detail.kodeKelurahan

                        val blok = detail.kodeBlok
                        val urut = detail.nomorUrut
                        val jenisOP = detail.kodeJenisOp

                        // Concatenating with a string turns a null code into the text "null",
                        // which does not match "01". Code 01 restores only the block field; any
                        // other code rebuilds the full number.
                        if (("" + detail.kodeJenisPelayanan).equals("01")) {
                            receiver.binding.etNewOpBlock.setText(blok)
                        } else {
                            // The four codes, block, sequence number and object type are joined
                            // with nothing between them. For example, 35, 78, 010, 001, block 002,
                            // sequence 0015 and type 0 give 357801000100200150.
                            val nop = StringBuilder().append(receiver.provinceCode)
                                .append("")
                                .append(receiver.cityCode)
                                .append("")
                                .append(receiver.districtCode)
                                .append("")
                                .append(receiver.villageCode)
                                .append("")
                                .append(blok)
                                .append(urut)
                                .append(jenisOP)
                                .toString()
                            receiver.binding.etTaxNumberServicePbb.setText(nop)
                        }
                    }

                    // Runs after the fields are filled, and only when the request part exists.
                    receiver.refreshDocumentList()
                }

                // Called for every successful draft, even one without request data.
                receiver.documentAdapter.notifyDataSetChanged()
            }
            is Failure<*> -> {
                receiver.hideOverlay()
            }
            else -> receiver.hideOverlay()
        }
    }
}
