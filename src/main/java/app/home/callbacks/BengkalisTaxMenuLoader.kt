/*
 * Builds the home screen's tax shortcut menu for the area saved in preferences. It decodes the
 * saved area, fetches that area's categories from the user repository, and adds menu entries for a
 * tax code only when both a category and one of the area's application modules carry that code.
 * Entries are gathered in three local lists, then copied into viewModel.shortcutMenus in a fixed
 * order, capped at seven before an "other" entry. Alongside, an OpdDomainDao takes its values from
 * the last matched category and is saved to or removed from preferences. Every repository outcome
 * ends with HomeViewModel.populateContactMenu.
 */
package app.home.callbacks

import android.text.TextUtils
import app.config.ServiceConfig
import app.galtanor.TaxObjectConstants
import app.fragment.callbacks.DrawableRes
import app.fragment.callbacks.CommonStrings
import app.result.Success
import app.result.Failure
import app.result.NoConnection
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.ApplicationModuleDomainDao
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_common.data.MenuDomainDao
import id.fendador.feature_installer.ui.home.HomeViewModel
import resources.StringResources
import prefs.PrefsStore

/**
 * Runs as a suspend lambda, so the caller starts the whole load by invoking the instance inside a
 * coroutine.
 */
class BengkalisTaxMenuLoader(private val viewModel: HomeViewModel, completion: Any? = null) : suspend () -> Unit {

    override suspend fun invoke() {
        // The area is kept as JSON text under SELECTED_AREA. A missing or empty value, or JSON
        // that fails to parse, yields null instead of throwing.
        val localArea = PrefsStore.getString("SELECTED_AREA")
        val userArea: LocalGovtDomainDao? = if (!TextUtils.isEmpty(localArea)) {
            try {
                ValdevelApp.jsonConverter.fromJson(
                    LocalGovtDomainDao::class.java,
                    localArea
                ) as LocalGovtDomainDao?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
        // With no usable area the method returns before shortcutMenus is cleared or
        // populateContactMenu is called, so the previous menu state stays as it was.
        if (null == userArea) return
        val area: LocalGovtDomainDao = userArea
        val userGovId = area.kabupatenKotaId
        // Collects the OPD id and name of the tax block that matched last. It is saved under
        // OPD_WITH_TAX after the menus are built.
        val opdDao = OpdDomainDao()
        opdDao.kabupatenKotaId = "" + userGovId
        // The list is cleared before the network call. On Failure or NoConnection it therefore
        // stays empty, and only the contact menu is filled.
        viewModel.shortcutMenus.clear()

        // The request uses the area's kabupatenKotaId with two nulls. Each result type below is
        // handled, and none of them posts an error state.
        when (val result = viewModel.userRepository.getCategories(userGovId, null, null)) {
            is Success -> {
                //Memuat MENU KATEGORI
                val categories: List<CategoryDomainDao> = result.data

                // The area's applicationModules act as a switch: a category from the server yields
                // menu entries only if a module with the same code is also listed here.
                val availableMenus: List<ApplicationModuleDomainDao> = area.applicationModules
                //MANAJEMEN PAJAK DAN PENDAFTARAN WP
                val categoriesTampikanPajak = ArrayList<MenuDomainDao>()
                //PENDAFTARAN WP
                val categoriesWpTaxRegistration = ArrayList<CategoryDomainDao>()
                //LAYANAN PAJAK PBB
                val categoriesTaxServices1 = ArrayList<MenuDomainDao>()
                //LAYANAN NON PBB DAN BPHTB
                val categoriesTaxServices2 = ArrayList<MenuDomainDao>()

                // findLast uses the last category in server order when several share a code. This
                // block compares the code in its string form.
                val filterCategoryByDivision = categories.findLast {
                    "${it.code}" == ServiceConfig.TAX_CODE_010101
                }
                //1. MANAJEMEN PAJAK
                if (null != filterCategoryByDivision) {
                    // Both lookups must succeed. If either misses, neither the two management
                    // entries nor any registration entries are added, because the registration
                    // loops sit inside this block.
                    val filteredAppByDivision0 = availableMenus.findLast {
                        it.code == ServiceConfig.TAX_CODE_010101
                    }
                    if (null != filteredAppByDivision0) {
                        // Every matched block overwrites these two fields. The saved OPD therefore
                        // comes from the last block that matched, in the order TAX_CODE_010101,
                        // TAX_CODE_010201, TAX_CODE_PBB_SERVICES, TAX_CODE_010202,
                        // TAX_CODE_010204.
                        opdDao.opdKabupatenKotaId = filterCategoryByDivision.dinasId
                        opdDao.opdKabupatenKotaName = filterCategoryByDivision.opdName

                        //1.(1) FITUR MANAJEMEN PELAPORAN NON-PBB
                        categoriesTampikanPajak.add(
                            MenuDomainDao(
                                ValdevelApp.getInstance().getString(CommonStrings.tax_object_management_),
                                DrawableRes.ic_home_op_manj,
                                ValdevelApp.getInstance()
                                    .getString(CommonStrings.feature_tax_management_solmedor)
                            )
                        )
                        //1.(2) FITUR PELAPORAN SPTPD
                        categoriesTampikanPajak.add(
                            MenuDomainDao(
                                filterCategoryByDivision.name,
                                DrawableRes.ic_home_report_sptpd,
                                ValdevelApp.getInstance().getString(
                                    CommonStrings.feature_tax_services_tax_report,
                                    filterCategoryByDivision.id,
                                    false
                                )
                            )
                        )

                        //2. PENDAFTARAN WP
                        for (category in categories) {
                            // The match ignores case, so every category whose name contains
                            // TAX_REGISTRATION_LABEL in any casing is collected, in server order.
                            if ("${category.name}".contains(
                                    ServiceConfig.TAX_REGISTRATION_LABEL,
                                    true
                                )
                            ) {
                                categoriesWpTaxRegistration.add(category)
                            }
                        }

                        for (wpCategory in categoriesWpTaxRegistration) {
                            // This replace is case-sensitive. A name that matched only with
                            // different casing keeps its original text as the menu title.
                            val appNameFromCategory = "${wpCategory.name}".replace(
                                ServiceConfig.TAX_REGISTRATION_LABEL,
                                "Daftar WP"
                            )

                            // The first keyword found picks the icon, so the order of checks
                            // matters. A title containing both Hotel and Resto gets the hotel
                            // icon. One containing Hiburan and SPA gets the spa icon, while
                            // Hiburan alone gets karaoke. A title with none of the keywords falls
                            // back to ic_app.
                            val drawableIcon: Int =
                                if (appNameFromCategory.contains("Hiburan", ignoreCase = true)) {
                                    if (appNameFromCategory.contains(
                                            "SPA",
                                            ignoreCase = true
                                        )
                                    ) {
                                        DrawableRes.ic_home_regist_spa
                                    } else {
                                        DrawableRes.ic_home_regist_karaoke
                                    }
                                } else if (appNameFromCategory.contains(
                                        "Hotel",
                                        ignoreCase = true
                                    )
                                ) {
                                    DrawableRes.ic_home_regist_hotel
                                } else if (appNameFromCategory.contains(
                                        "Parkir",
                                        ignoreCase = true
                                    )
                                ) {
                                    DrawableRes.ic_home_regist_parkin
                                } else if (appNameFromCategory.contains(
                                        "Resto",
                                        ignoreCase = true
                                    )
                                ) {
                                    DrawableRes.ic_home_regist_resto
                                } else if (appNameFromCategory.contains(
                                        "Air Tanah",
                                        ignoreCase = true
                                    )
                                ) {
                                    DrawableRes.ic_home_regist_airtanah
                                } else if (appNameFromCategory.contains(
                                        "Mineral",
                                        ignoreCase = true
                                    )
                                ) {
                                    DrawableRes.ic_home_regist_mineral
                                } else if (appNameFromCategory.contains(
                                        "Penerangan",
                                        ignoreCase = true
                                    )
                                ) {
                                    DrawableRes.ic_home_regist_penerangan
                                } else if (appNameFromCategory.contains(
                                        "Reklame",
                                        ignoreCase = true
                                    )
                                ) {
                                    DrawableRes.ic_home_regist_reklame
                                } else if (appNameFromCategory.contains(
                                        "Walet",
                                        ignoreCase = true
                                    )
                                ) {
                                    DrawableRes.ic_home_regist_walet
                                } else {
                                    DrawableRes.ic_app
                                }

                            // Registration entries go after the two management entries, so for n
                            // registration categories this list holds 2 + n items.
                            categoriesTampikanPajak.add(
                                MenuDomainDao(
                                    appNameFromCategory,
                                    drawableIcon,
                                    ValdevelApp.getInstance().getString(
                                        StringResources.telnevia_create,
                                        "${wpCategory.name}".replace(" ", "_"),
                                        wpCategory.dinasId,
                                        wpCategory.id,
                                        wpCategory.estimation,
                                        false
                                    )
                                )
                            )
                        }
                    }
                }


                val filterCategoryByDivision1 = categories.findLast {
                    it.code == ServiceConfig.TAX_CODE_010201
                }
                if (null != filterCategoryByDivision1) {
                    // The PBB bill entry needs both a category and a module with TAX_CODE_010201.
                    // Inside it, the e-SPPT download needs only a module with TAX_CODE_010214,
                    // with no matching category.
                    val filteredAppByDivision1 = availableMenus.findLast {
                        it.code == ServiceConfig.TAX_CODE_010201
                    }
                    if (null != filteredAppByDivision1) {
                        opdDao.opdKabupatenKotaId = filterCategoryByDivision1.dinasId
                        opdDao.opdKabupatenKotaName = filterCategoryByDivision1.opdName
                        //3.DOWNLOAD ESPPT
                        val filteredAppById311 = availableMenus.findLast {
                            it.code == ServiceConfig.TAX_CODE_010214
                        }
                        // When present, e-SPPT sits ahead of the bill entry in
                        // categoriesTaxServices1. The bill route gets TAX_TYPE_PBB, -1 and the
                        // category name with underscores turned into spaces.
                        if (null != filteredAppById311)
                            categoriesTaxServices1.add(
                                MenuDomainDao(
                                    ValdevelApp.getInstance().getString(CommonStrings.download_esppt),
                                    DrawableRes.ic_home_esppt,
                                    ValdevelApp.getInstance().getString(CommonStrings.feature_tax_services_pbb_sppt)
                                )
                            )

                        //4.BAYAR TAGIHAN PBB
                        categoriesTaxServices1.add(
                            MenuDomainDao(
                                "${filterCategoryByDivision1.name}",
                                DrawableRes.ic_home_pbb_bill,
                                ValdevelApp.getInstance().getString(
                                    CommonStrings.feature_tax_payment_tax_payment_inquiry,
                                    TaxObjectConstants.TAX_TYPE_PBB,
                                    -1,
                                    "${filterCategoryByDivision1.name}".replace("_", " "),
                                    false
                                )
                            )
                        )
                    }
                }

                //5.LAYANAN PBB
                val filterCategoryPbbServices = categories.findLast {
                    "${it.code}" == ServiceConfig.TAX_CODE_PBB_SERVICES
                }
                // PBB services join the same list after the bill entry, so that list holds at most
                // three items: e-SPPT, bill, services.
                if (null != filterCategoryPbbServices) {
                    val filteredAppPbbServices = availableMenus.findLast {
                        it.code == ServiceConfig.TAX_CODE_PBB_SERVICES
                    }
                    if (null != filteredAppPbbServices) {
                        opdDao.opdKabupatenKotaId = filterCategoryPbbServices.dinasId
                        opdDao.opdKabupatenKotaName = filterCategoryPbbServices.opdName
                        categoriesTaxServices1.add(
                            MenuDomainDao(
                                filterCategoryPbbServices.name,
                                DrawableRes.ic_home_pbb_services,
                                ValdevelApp.getInstance().getString(
                                    CommonStrings.feature_tax_services_pbb_service,
                                    filterCategoryPbbServices.id,
                                    false
                                )
                            )
                        )
                    }
                }

                //LAYANAN NON PBB
                val filterCategoryByDivision211 = categories.findLast {
                    it.code == ServiceConfig.TAX_CODE_010202
                }
                if (null != filterCategoryByDivision211) {
                    val filteredAppByDivision2 = availableMenus.findLast {
                        it.code == ServiceConfig.TAX_CODE_010202
                    }
                    // The non-PBB bill uses the same inquiry format as the PBB bill, but with
                    // TAX_TYPE_NON_PBB, and goes into categoriesTaxServices2.
                    if (null != filteredAppByDivision2) {
                        opdDao.opdKabupatenKotaId = filterCategoryByDivision211.dinasId
                        opdDao.opdKabupatenKotaName = filterCategoryByDivision211.opdName
                        //9.BAYAR TAGIHAN NON PBB
                        categoriesTaxServices2.add(
                            MenuDomainDao(
                                "${filterCategoryByDivision211.name}",
                                DrawableRes.ic_home_solmedor_bill,
                                ValdevelApp.getInstance().getString(
                                    CommonStrings.feature_tax_payment_tax_payment_inquiry,
                                    TaxObjectConstants.TAX_TYPE_NON_PBB,
                                    -1,
                                    "${filterCategoryByDivision211.name}".replace("_", " "),
                                    false
                                )
                            )
                        )
                    }
                }

                //BPHTB
                val filterCategoryByDivision3 = categories.findLast {
                    it.code == ServiceConfig.TAX_CODE_010204
                }
                if (null != filterCategoryByDivision3) {
                    val filteredAppByDivision3 = availableMenus.findLast {
                        it.code == ServiceConfig.TAX_CODE_010204
                    }
                    if (null != filteredAppByDivision3) {
                        // The BPHTB entry uses a different format string. It passes the area name
                        // with spaces as underscores, the area's kabupatenKotaId, the category
                        // title and the code itself, not a tax type.
                        opdDao.opdKabupatenKotaId = filterCategoryByDivision3.dinasId
                        opdDao.opdKabupatenKotaName = filterCategoryByDivision3.opdName
                        //10.BAYAR TAGIHAN BPHTB
                        categoriesTaxServices2.add(
                            MenuDomainDao(
                                "${filterCategoryByDivision3.name}",
                                DrawableRes.ic_home_bphtb_bill,
                                ValdevelApp.getInstance().getString(
                                    CommonStrings.feature_tax_payment_tax_payment,
                                    "${area.name}".replace(" ", "_"),
                                    area.kabupatenKotaId,
                                    "${filterCategoryByDivision3.name}".replace("_", " "),
                                    ServiceConfig.TAX_CODE_010204,
                                    false
                                )
                            )
                        )
                    }
                }

                //LAYANAN PERPAJAKAN
                viewModel.shortcutMenus.addAll(categoriesTaxServices1)

                //Maksimal 7 menu pintasan, sisanya lewat menu lainnya
                if (categoriesTaxServices1.size
                        .plus(categoriesTampikanPajak.size)
                        .plus(categoriesTaxServices2.size) > 7
                ) {
                    // The services lists are always shown in full; only the management and
                    // registration list is trimmed to fill the slots left. Example: 2 PBB items, 6
                    // management/registration and 1 BPHTB give 9 > 7. subList(0, 7 - 2 - 1 = 4)
                    // keeps four, and with the other entry the menu holds 8 items.
                    viewModel.shortcutMenus.addAll(
                        categoriesTampikanPajak.subList(
                            0,
                            7
                                .minus(categoriesTaxServices1.size)
                                .minus(categoriesTaxServices2.size)
                        )
                    )
                    viewModel.shortcutMenus.addAll(categoriesTaxServices2)
                    // The other entry is added only when trimming happened, and it leads to the
                    // full list of tax services.
                    viewModel.shortcutMenus.add(
                        MenuDomainDao(
                            ValdevelApp.getInstance().getString(CommonStrings.other_),
                            DrawableRes.ic_home_more,
                            ValdevelApp.getInstance().getString(CommonStrings.other_tax_services)
                        )
                    )
                } else {
                    // At seven entries or fewer everything is shown, in the order PBB services,
                    // management/registration, non-PBB and BPHTB, with no other entry.
                    viewModel.shortcutMenus.addAll(categoriesTampikanPajak)
                    viewModel.shortcutMenus.addAll(categoriesTaxServices2)
                }
                // If no matched block supplied a non-empty opdName, any previously saved OPD is
                // removed. Otherwise the whole dao, including kabupatenKotaId, is stored as JSON.
                if (TextUtils.isEmpty(opdDao.opdKabupatenKotaName)) {
                    PrefsStore.remove("OPD_WITH_TAX")
                } else {
                    PrefsStore.putString(
                        "OPD_WITH_TAX",
                        ValdevelApp.jsonConverter.toJson(opdDao)
                    )
                }

                // On Success the contact menu is filled only after the tax shortcuts and the saved
                // OPD have been updated.
                HomeViewModel.populateContactMenu(viewModel)
            }
            is Failure -> {
                HomeViewModel.populateContactMenu(viewModel)
            }
            is NoConnection -> {
                HomeViewModel.populateContactMenu(viewModel)
            }
        }


    }
}
