/*
 * Builds the home screen's tax shortcut menu for the area stored under "SELECTED_AREA". It loads
 * that area, asks the view model's user repository for its categories, and keeps a category only
 * when the area's application modules have an entry with the same code. Matches go into three
 * lists, shortcut, tax and other, which are then written into viewModel.shortcutMenus in that
 * order, capped at seven entries plus an "other" entry outside the special area. Each match also
 * updates one OpdDomainDao, which is stored as JSON under "OPD_WITH_TAX".
 */
package app.home.callbacks

import android.text.TextUtils
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_common.data.MenuDomainDao
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.DrawableRes
import app.config.ServiceConfig
import id.fendador.feature_installer.ui.home.HomeViewModel
import garrodor.StringResources
import prefs.PrefsStore
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.galtanor.TaxObjectConstants

/**
 * Implements a suspend function type, so an instance can be passed or awaited wherever a suspend
 * () -> Unit is expected; the completion argument is not read by the shown code.
 */
class CommonTaxServicesLambda(private val viewModel: HomeViewModel, completion: Any? = null) : suspend () -> Unit {

    override suspend fun invoke() {
        var area: LocalGovtDomainDao? = null
        var selectedArea: String? = null

        // A blank or missing stored area skips the database lookup, so area stays null.
        selectedArea = PrefsStore.get("SELECTED_AREA")

        if (!TextUtils.isEmpty(selectedArea)) {
            try {
                // A failed lookup is printed and swallowed, which leaves area null and ends the
                // call at the next check.
                area = ValdevelApp.database.getDao(LocalGovtDomainDao::class.java, selectedArea!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Returning here leaves shortcutMenus untouched and never calls populateContactMenu,
        // unlike every repository outcome below.
        if (area == null) return

        val kabupatenKotaId = area.kabupatenKotaId

        val opd = OpdDomainDao()
        // Concatenating with an empty string turns the numeric id into text; a null id would
        // become "null".
        opd.kabupatenKotaId = "" + kabupatenKotaId

        // The menu is cleared before the repository call, so on Failure or NoConnection it stays
        // empty and only the contact menu is filled.
        viewModel.shortcutMenus.clear()

        when (val result =
            viewModel.userRepository.getCategories(kabupatenKotaId, null, null)) {
            is Success -> {
                val categories = result.data
                val shortcutCategories = ArrayList<MenuDomainDao>()

                // Each category below is used only if a module with the same code also exists, so
                // the server list and the area's enabled modules must both contain it.
                val modules = area.applicationModules

                // findLast means that with duplicate codes the last matching category wins; the
                // code is turned into text before comparing, while the bill blocks further down
                // compare it directly.
                val espptCategory =
                    categories.findLast { "" + it.code == ServiceConfig.PBB_SERVICES_CODE }
                if (espptCategory != null) {
                    val espptModule =
                        modules.findLast { it.code == ServiceConfig.PBB_SERVICES_CODE }
                    if (espptModule != null) {
                        opd.opdKabupatenKotaId = espptCategory.dinasId
                        opd.opdKabupatenKotaName = espptCategory.opdName

                        // The e-SPPT download shortcut needs its own module in addition to the PBB
                        // services module, and it is added before the PBB services entry.
                        val telnoVoModule =
                            modules.findLast { it.code == ServiceConfig.ESPPT_CODE }
                        telnoVoModule?.let {
                            shortcutCategories.add(
                                MenuDomainDao(
                                    ValdevelApp.getContext().getString(CommonStrings.download_esppt),
                                    DrawableRes.ic_home_esppt,
                                    ValdevelApp.getContext()
                                        .getString(CommonStrings.feature_tax_services_pbb_sppt)
                                )
                            )
                        }

                        shortcutCategories.add(
                            MenuDomainDao(
                                espptCategory.name,
                                DrawableRes.ic_home_pbb_services,
                                ValdevelApp.getContext()
                                    .getString(
                                        CommonStrings.feature_tax_services_pbb_service,
                                        espptCategory.id,
                                        false
                                    )
                            )
                        )
                    }
                }


                // Tax-object entries are built only when both the tax-object category and its
                // module exist; registration entries depend on that too.
                val taxCategories = ArrayList<MenuDomainDao>()
                val opCategory =
                    categories.findLast { "" + it.code == ServiceConfig.TAX_OBJECT_CODE }
                if (opCategory != null) {
                    val opModule =
                        modules.findLast { it.code == ServiceConfig.TAX_OBJECT_CODE }
                    if (opModule != null) {
                        // Every matched block overwrites the OPD fields, so the last match in
                        // order PBB services, tax object, PBB bill, non-PBB bill, BPHTB decides
                        // what is saved.
                        opd.opdKabupatenKotaId = opCategory.dinasId
                        opd.opdKabupatenKotaName = opCategory.opdName

                        taxCategories.add(
                            MenuDomainDao(
                                ValdevelApp.getContext().getString(CommonStrings.tax_object_management_),
                                DrawableRes.ic_home_op_manj,
                                ValdevelApp.getContext()
                                    .getString(CommonStrings.feature_tax_management_solmedor)
                            )
                        )
                        taxCategories.add(
                            MenuDomainDao(
                                opCategory.name,
                                DrawableRes.ic_home_report_sptpd,
                                ValdevelApp.getContext()
                                    .getString(CommonStrings.feature_tax_services_tax_report, opCategory.id, false)
                            )
                        )

                        // Categories are picked by name containing the registration label
                        // regardless of case, but the replace below is case-sensitive, so a label
                        // in other casing stays in the name.
                        val registerOp = categories.filter {
                            "${it.name}".contains(
                                ServiceConfig.TAX_REGISTRATION_LABEL,
                                true
                            )
                        }

                        registerOp.forEach { op ->
                            op.name.let {
                                // Example: a name "<label> Hotel" becomes "Daftar WP Hotel", which
                                // then matches the Hotel icon.
                                val cleanName = ("" + it).replace(
                                    ServiceConfig.TAX_REGISTRATION_LABEL,
                                    "Daftar WP"
                                )

                                // The first match wins, so a name holding both "Hotel" and
                                // "Parkir" gets the hotel icon; "Hiburan" uses the spa icon only
                                // when "SPA" also appears, and unmatched names fall back to
                                // ic_app.
                                val icon = when {
                                    cleanName.contains("Hiburan", true) -> {
                                        if (cleanName.contains("SPA", true))
                                            DrawableRes.ic_home_regist_spa
                                        else
                                            DrawableRes.ic_home_regist_karaoke
                                    }
                                    cleanName.contains("Hotel", true) -> DrawableRes.ic_home_regist_hotel
                                    cleanName.contains("Parkir", true) -> DrawableRes.ic_home_regist_parkin
                                    cleanName.contains("Resto", true) -> DrawableRes.ic_home_regist_resto
                                    cleanName.contains("Air Tanah", true) -> DrawableRes.ic_home_regist_airtanah
                                    cleanName.contains("Mineral", true) -> DrawableRes.ic_home_regist_mineral
                                    cleanName.contains("Penerangan", true) -> DrawableRes.ic_home_regist_penerangan
                                    cleanName.contains("Reklame", true) -> DrawableRes.ic_home_regist_reklame
                                    cleanName.contains("Walet", true) -> DrawableRes.ic_home_regist_walet
                                    else -> DrawableRes.ic_app
                                }

                                taxCategories.add(
                                    op.run {
                                        // Inside run, it still refers to the op.name from the
                                        // enclosing let, so spaces in the raw name become
                                        // underscores, as in "Pajak Hotel" to "Pajak_Hotel".
                                        val itName = ("" + it).replace(" ", "_")
                                        MenuDomainDao(
                                            cleanName,
                                            icon,
                                            ValdevelApp.getContext().getString(
                                                StringResources.telnevia_create,
                                                itName,
                                                op.dinasId,
                                                op.id,
                                                op.estimation,
                                                false
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    }
                }

                // Bill entries are gathered separately and always kept whole when the menu is
                // trimmed.
                val otherCategories = ArrayList<MenuDomainDao>()
                // Without a registration-style entry list, each bill category yields at most one
                // entry; the deep link's -1 argument and underscore-to-space name match the
                // non-PBB entry below.
                val pbbCategory =
                    categories.findLast { it.code == ServiceConfig.PBB_BILL_CODE }
                if (pbbCategory != null) {
                    val pbbModule =
                        modules.findLast { it.code == ServiceConfig.PBB_BILL_CODE }
                    if (pbbModule != null) {
                        opd.opdKabupatenKotaId = pbbCategory.dinasId
                        opd.opdKabupatenKotaName = pbbCategory.opdName

                        otherCategories.add(
                            MenuDomainDao(
                                "" + pbbCategory.name,
                                DrawableRes.ic_home_pbb_bill,
                                ValdevelApp.getContext().getString(
                                    CommonStrings.feature_tax_payment_tax_payment_inquiry,
                                    TaxObjectConstants.TAX_OBJECT_PBB,
                                    -1,
                                    ("" + pbbCategory.name).replace("_", " "),
                                    false
                                )
                            )
                        )
                    }
                }

                val solmeDorCategory =
                    categories.findLast { it.code == ServiceConfig.NON_PBB_BILL_CODE }
                if (solmeDorCategory != null) {
                    val solmeDorModule =
                        modules.findLast { it.code == ServiceConfig.NON_PBB_BILL_CODE }
                    if (solmeDorModule != null) {
                        opd.opdKabupatenKotaId = solmeDorCategory.dinasId
                        opd.opdKabupatenKotaName = solmeDorCategory.opdName

                        otherCategories.add(
                            MenuDomainDao(
                                "" + solmeDorCategory.name,
                                DrawableRes.ic_home_solmedor_bill,
                                ValdevelApp.getContext().getString(
                                    CommonStrings.feature_tax_payment_tax_payment_inquiry,
                                    TaxObjectConstants.TAX_OBJECT_NON_PBB,
                                    -1,
                                    ("" + solmeDorCategory.name).replace("_", " "),
                                    false
                                )
                            )
                        )
                    }
                }

                val bphtbCategory =
                    categories.findLast { it.code == ServiceConfig.BPHTB_BILL_CODE }
                if (bphtbCategory != null) {
                    val bphtbModule =
                        modules.findLast { it.code == ServiceConfig.BPHTB_BILL_CODE }
                    if (bphtbModule != null) {
                        opd.opdKabupatenKotaId = bphtbCategory.dinasId
                        opd.opdKabupatenKotaName = bphtbCategory.opdName

                        // The BPHTB link differs from the other two bills: it carries the area
                        // name with spaces as underscores, the area id and the BPHTB code instead
                        // of a tax-object constant.
                        otherCategories.add(
                            MenuDomainDao(
                                "" + bphtbCategory.name,
                                DrawableRes.ic_home_bphtb_bill,
                                ValdevelApp.getContext().getString(
                                    CommonStrings.feature_tax_payment_tax_payment,
                                    ("" + area.name).replace(" ", "_"),
                                    kabupatenKotaId,
                                    ("" + bphtbCategory.name).replace("_", " "),
                                    ServiceConfig.BPHTB_BILL_CODE,
                                    false
                                )
                            )
                        )
                    }
                }

                // Shortcut entries always come first and are never trimmed.
                viewModel.shortcutMenus.addAll(shortcutCategories)

                // More than seven shortcuts are cut down to seven plus an "other" entry,
                // except in the special area where all of them are shown
                val totalShortcut =
                    shortcutCategories.size + taxCategories.size + otherCategories.size
                // Example: 2 shortcut, 6 tax and 3 other entries make 11, so only the first 7 - 2
                // - 3 = 2 tax entries are kept and the menu ends with 2 + 2 + 3 + 1 = 8 items.
                if (totalShortcut > 7) {

                    // The area is loaded again here only to read its id for the special-area test;
                    // this local value shadows the outer selectedArea.
                    val selectedArea = PrefsStore.get("SELECTED_AREA")
                    val localGovtDomain =
                        if (!TextUtils.isEmpty(selectedArea)) {
                            try {
                                ValdevelApp.database.getDao(
                                    LocalGovtDomainDao::class.java,
                                    selectedArea!!
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else {
                            null
                        }

                    // The subject is the build flavor of this build
                    val isSpecialArea =
                        when ("prod") {
                            "dev" -> localGovtDomain!!.kabupatenKotaId == 26
                            "demo" -> localGovtDomain!!.kabupatenKotaId == 26
                            else -> localGovtDomain!!.kabupatenKotaId == 100
                        }

                    // With the subject fixed to "prod", the else branch applies, so only an area
                    // whose kabupatenKotaId is 100 counts as special.
                    if (!isSpecialArea) {
                        // Tax entries fill whatever room is left after the shortcut and bill
                        // entries, taken from the front of the list in build order.
                        viewModel.shortcutMenus.addAll(
                            taxCategories.subList(
                                0,
                                7 - shortcutCategories.size - otherCategories.size
                            )
                        )

                        viewModel.shortcutMenus.addAll(otherCategories)
                        viewModel.shortcutMenus.add(
                            MenuDomainDao(
                                ValdevelApp.getContext().getString(CommonStrings.other_),
                                DrawableRes.ic_home_more,
                                ValdevelApp.getContext().getString(CommonStrings.other_tax_services)
                            )
                        )
                    } else {
                        // In the special area every tax and bill entry is shown and no "other"
                        // entry is added.
                        viewModel.shortcutMenus.addAll(taxCategories)
                        viewModel.shortcutMenus.addAll(otherCategories)
                    }

                } else {
                    // Seven or fewer entries in total are all shown, with tax entries before bill
                    // entries.
                    viewModel.shortcutMenus.addAll(taxCategories)
                    viewModel.shortcutMenus.addAll(otherCategories)
                }

                // An empty or null name means no category and module pair matched, so the stored
                // OPD is removed instead of keeping an older one.
                if (TextUtils.isEmpty(opd.opdKabupatenKotaName)) {
                    PrefsStore.remove("OPD_WITH_TAX")
                } else
                    PrefsStore.put(
                        "OPD_WITH_TAX",
                        ValdevelApp.database.toJson(opd)
                    )
                // The contact menu is filled after the tax menu on success, and on each failure
                // branch below too.
                viewModel.populateContactMenu()
            }
            is Failure -> {
                // Failure and NoConnection both leave the cleared tax menu empty and the stored
                // OPD unchanged.
                viewModel.populateContactMenu()
            }
            is NoConnection -> {
                viewModel.populateContactMenu()
            }
        }
    }
}
