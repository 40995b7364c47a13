/*
 * Holds one bill as a mutable bean: amounts, counters, the object's identity and period, and
 * payment fields. Each field sits behind a plain getter and setter that stores whatever it is
 * given without checks. Only luasTanah, luasBangunan and paymentMethod have starting values; the
 * other references start null and the other ints start at 0. The class declares no equals or
 * hashCode, so two bills with equal fields are still unequal under equals, and lists of bills
 * match by identity.
 */
package com.valdevel.domain_tax_quatatec.data;

import java.math.BigDecimal;

/**
 * One tax bill as the inquiry answers it. A Java bean, so callers may use both the property form
 * and getX()/setX(). paymentMethod starts at -1 (no method).
 */
public class InquiryDomainDao {
  /**
   * nomorTagihan and billNumber are separate fields; setting one does not fill the other.
   */
  private String nomorTagihan;
  /**
   * The four BigDecimal amounts start null, so any arithmetic on them needs a null check or a
   * default first.
   */
  private BigDecimal denda;
  private BigDecimal totalTagihan;
  private BigDecimal totalTagihanNetto;
  private BigDecimal totalServiceCharge;
  /**
   * angsuranKe and pembayaranKe read 0 until set, and that cannot be told apart from an explicit
   * 0.
   */
  private int angsuranKe;
  private int pembayaranKe;
  private String tanggalJatuhTempo;
  private String statusTagihan;
  /**
   * Starting at BigDecimal.ZERO keeps getLuasTanah and getLuasBangunan non-null unless a caller
   * sets null.
   */
  private BigDecimal luasTanah = BigDecimal.ZERO;
  private BigDecimal luasBangunan = BigDecimal.ZERO;
  private String alamatOp;
  private String billNumber;
  private String namaPajak;
  private String kodePajak;
  /**
   * typeOp is an int, so an absent value reads as 0.
   */
  private int typeOp;
  private String npwpd;
  private String noOp;
  private String namaOp;
  /**
   * bulanPajak, tahunPajak and periodePajak are strings, so comparing or sorting them is textual:
   * "10" sorts before "9".
   */
  private String bulanPajak;
  private String tahunPajak;
  private String periodePajak;
  /**
   * Starting at -1 lets a bill with no method set be told apart from one set to method 0.
   */
  private int paymentMethod = -1;
  /**
   * manualPaymentMethod is a separate string; setting it leaves paymentMethod unchanged.
   */
  private String manualPaymentMethod;
  private String clientCode;

  public String getNomorTagihan() { return nomorTagihan; }
  public void setNomorTagihan(String nomorTagihan) { this.nomorTagihan = nomorTagihan; }
  public BigDecimal getDenda() { return denda; }
  public void setDenda(BigDecimal denda) { this.denda = denda; }
  public BigDecimal getTotalTagihan() { return totalTagihan; }
  public void setTotalTagihan(BigDecimal totalTagihan) { this.totalTagihan = totalTagihan; }
  public BigDecimal getTotalTagihanNetto() { return totalTagihanNetto; }
  public void setTotalTagihanNetto(BigDecimal totalTagihanNetto) { this.totalTagihanNetto = totalTagihanNetto; }
  public BigDecimal getTotalServiceCharge() { return totalServiceCharge; }
  public void setTotalServiceCharge(BigDecimal totalServiceCharge) { this.totalServiceCharge = totalServiceCharge; }
  public int getAngsuranKe() { return angsuranKe; }
  public void setAngsuranKe(int angsuranKe) { this.angsuranKe = angsuranKe; }
  public int getPembayaranKe() { return pembayaranKe; }
  public void setPembayaranKe(int pembayaranKe) { this.pembayaranKe = pembayaranKe; }
  public String getTanggalJatuhTempo() { return tanggalJatuhTempo; }
  public void setTanggalJatuhTempo(String tanggalJatuhTempo) { this.tanggalJatuhTempo = tanggalJatuhTempo; }
  public String getStatusTagihan() { return statusTagihan; }
  public void setStatusTagihan(String statusTagihan) { this.statusTagihan = statusTagihan; }
  public BigDecimal getLuasTanah() { return luasTanah; }
  /**
   * Accepts null, after which getLuasTanah returns null despite the ZERO starting value.
   */
  public void setLuasTanah(BigDecimal luasTanah) { this.luasTanah = luasTanah; }
  public BigDecimal getLuasBangunan() { return luasBangunan; }
  public void setLuasBangunan(BigDecimal luasBangunan) { this.luasBangunan = luasBangunan; }
  public String getAlamatOp() { return alamatOp; }
  public void setAlamatOp(String alamatOp) { this.alamatOp = alamatOp; }
  public String getBillNumber() { return billNumber; }
  public void setBillNumber(String billNumber) { this.billNumber = billNumber; }
  public String getNamaPajak() { return namaPajak; }
  public void setNamaPajak(String namaPajak) { this.namaPajak = namaPajak; }
  public String getKodePajak() { return kodePajak; }
  public void setKodePajak(String kodePajak) { this.kodePajak = kodePajak; }
  public int getTypeOp() { return typeOp; }
  public void setTypeOp(int typeOp) { this.typeOp = typeOp; }
  public String getNpwpd() { return npwpd; }
  public void setNpwpd(String npwpd) { this.npwpd = npwpd; }
  public String getNoOp() { return noOp; }
  public void setNoOp(String noOp) { this.noOp = noOp; }
  public String getNamaOp() { return namaOp; }
  public void setNamaOp(String namaOp) { this.namaOp = namaOp; }
  public String getBulanPajak() { return bulanPajak; }
  public void setBulanPajak(String bulanPajak) { this.bulanPajak = bulanPajak; }
  public String getTahunPajak() { return tahunPajak; }
  public void setTahunPajak(String tahunPajak) { this.tahunPajak = tahunPajak; }
  public String getPeriodePajak() { return periodePajak; }
  public void setPeriodePajak(String periodePajak) { this.periodePajak = periodePajak; }
  public int getPaymentMethod() { return paymentMethod; }
  /**
   * Stores any int, including -1 again; nothing here limits the range.
   */
  public void setPaymentMethod(int paymentMethod) { this.paymentMethod = paymentMethod; }
  public String getManualPaymentMethod() { return manualPaymentMethod; }
  public void setManualPaymentMethod(String manualPaymentMethod) { this.manualPaymentMethod = manualPaymentMethod; }
  public String getClientCode() { return clientCode; }
  public void setClientCode(String clientCode) { this.clientCode = clientCode; }
}
