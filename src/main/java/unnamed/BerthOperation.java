/*
 * Carries one permit through three channels: Room maps the 48 annotated fields to PERMITS columns,
 * Gson reads and writes every field directly by its @SerializedName key without using any
 * accessor, and Serializable lets Java serialization copy the whole object, @Ignore fields
 * included. Both accessor sets reach the same private fields, so a value set through a readable
 * setter is what the matching short getter returns. Many short names are reused across columns and
 * overloaded by parameter type, so the argument's static type picks the column, and a column's
 * getter and setter often carry different letters. PN is @NonNull, so Room makes that column NOT
 * NULL and an insert with c still null fails.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One berth operation (permit) as stored in table PERMITS and as sent by the server. Each column
 * has one readable name (getX/setX) and the short accessors that PermitDaoImpl binds and reads;
 * the comment above each field names its column. TN and PN are the public fields b and c.
 * The fields after the 48 columns are values the screens send to the server; they are not stored.
 * The three that PermitRequest sends without spaces start empty, as a permit read back from the
 * table has none of them.
 */
@Entity(tableName = "PERMITS")
public class BerthOperation implements Serializable {

    /** 1: column TN. */
    @ColumnInfo(name = "TN") @SerializedName("TN")
    public String b;

    /** 2: column PN. */
    @NonNull @ColumnInfo(name = "PN") @SerializedName("PN")
    public String c;

    /** 3: column LOCAL_ID. */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "LOCAL_ID") @SerializedName("LOCAL_ID")
    private Integer localId;

    /** 4: column CARGOTYPE. */
    @ColumnInfo(name = "CARGOTYPE") @SerializedName("CARGOTYPE")
    private Integer cargoType;

    /** 5: column CARGOTYPECAPTION. */
    @ColumnInfo(name = "CARGOTYPECAPTION") @SerializedName("CARGOTYPECAPTION")
    private String cargoTypeCaption;

    /** 6: column LOADINGLOCATION. */
    @ColumnInfo(name = "LOADINGLOCATION") @SerializedName("LOADINGLOCATION")
    private String location;

    /** 7: column LOADING_LOCATION_NAME. */
    @ColumnInfo(name = "LOADING_LOCATION_NAME") @SerializedName("LOADING_LOCATION_NAME")
    private String locationName;

    /** 8: column CITYNAME. */
    @ColumnInfo(name = "CITYNAME") @SerializedName("CITYNAME")
    private String cityName;

    /** 9: column TN_NUMBER. */
    @ColumnInfo(name = "TN_NUMBER") @SerializedName("TN_NUMBER")
    private String tnNumber;

    /** 10: column SEARCH_TN_NUMBER. */
    @ColumnInfo(name = "SEARCH_TN_NUMBER") @SerializedName("SEARCH_TN_NUMBER")
    private String numericPart;

    /** 11: column SEARCH_TN_DIGITS. */
    @ColumnInfo(name = "SEARCH_TN_DIGITS") @SerializedName("SEARCH_TN_DIGITS")
    private String alphaPart;

    /** 12: column ISLODINGSCREEN. */
    @ColumnInfo(name = "ISLODINGSCREEN") @SerializedName("ISLODINGSCREEN")
    private boolean loadingScreen;

    /** 13: column RECIEPTNUMBER. */
    @ColumnInfo(name = "RECIEPTNUMBER") @SerializedName("RECIEPTNUMBER")
    private String receiptNumber;

    /** 14: column RECEIPTVALUE. */
    @ColumnInfo(name = "RECEIPTVALUE") @SerializedName("RECEIPTVALUE")
    private String receiptValue;

    /** 15: column DESTINATIONADDRESSID. */
    @ColumnInfo(name = "DESTINATIONADDRESSID") @SerializedName("DESTINATIONADDRESSID")
    private String destinationAddressId;

    /** 16: column ISEXPORT. */
    @ColumnInfo(name = "ISEXPORT") @SerializedName("ISEXPORT")
    private String export;

    /** 17: column REMARKS. */
    @ColumnInfo(name = "REMARKS") @SerializedName("REMARKS")
    private String notes;

    /** 18: column NETWEIGHT. */
    @ColumnInfo(name = "NETWEIGHT") @SerializedName("NETWEIGHT")
    private String weight;

    /** 19: column VINS. */
    @ColumnInfo(name = "VINS") @SerializedName("VINS")
    private List<String> vins;

    /** 20: column ORDERDATE. */
    @ColumnInfo(name = "ORDERDATE") @SerializedName("ORDERDATE")
    private String orderPnDate;

    /** 21: column ORDERNUMBER. */
    @ColumnInfo(name = "ORDERNUMBER") @SerializedName("ORDERNUMBER")
    private String orderNumber;

    /** 22: column EVENTDATE. */
    @ColumnInfo(name = "EVENTDATE") @SerializedName("EVENTDATE")
    private String date;

    /** 23: column ID. */
    @ColumnInfo(name = "ID") @SerializedName("ID")
    private String id;

    /** 24: column TRUCKID. */
    @ColumnInfo(name = "TRUCKID") @SerializedName("TRUCKID")
    private Integer truckId;

    /** 25: column CUSTOMSPNDATE. */
    @ColumnInfo(name = "CUSTOMSPNDATE") @SerializedName("CUSTOMSPNDATE")
    private String customsPnDate;

    /** 26: column TYPE. */
    @ColumnInfo(name = "TYPE") @SerializedName("TYPE")
    private String operationType;

    /** 27: column TNWITHDOMAIN. */
    @ColumnInfo(name = "TNWITHDOMAIN") @SerializedName("TNWITHDOMAIN")
    private String referenceCode;

    /** 28: column CARGODESCRIPTION. */
    @ColumnInfo(name = "CARGODESCRIPTION") @SerializedName("CARGODESCRIPTION")
    private String cargoDescription;

    /** 29: column STATUSCODE. */
    @ColumnInfo(name = "STATUSCODE") @SerializedName("STATUSCODE")
    private String statusCode;

    /** 30: column CUSTOMSPN. */
    @ColumnInfo(name = "CUSTOMSPN") @SerializedName("CUSTOMSPN")
    private String customsPn;

    /** 31: column DRVR. */
    @ColumnInfo(name = "DRVR") @SerializedName("DRVR")
    private String driverName;

    /** 32: column CIDS. */
    @ColumnInfo(name = "CIDS") @SerializedName("CIDS")
    private List<String> cids;

    /** 33: column MOTHERNAME. */
    @ColumnInfo(name = "MOTHERNAME") @SerializedName("MOTHERNAME")
    private String motherName;

    /** 34: column FEESLISTNO. */
    @ColumnInfo(name = "FEESLISTNO") @SerializedName("FEESLISTNO")
    private String fees;

    /** 35: column SUBMISSIONDATE. */
    @ColumnInfo(name = "SUBMISSIONDATE") @SerializedName("SUBMISSIONDATE")
    private String submissionDate;

    /** 36: column LOADDATE. */
    @ColumnInfo(name = "LOADDATE") @SerializedName("LOADDATE")
    private String loadDate;

    /** 37: column COUNT. */
    @ColumnInfo(name = "COUNT") @SerializedName("COUNT")
    private String number;

    /** 38: column DOMAINCODE. */
    @ColumnInfo(name = "DOMAINCODE") @SerializedName("DOMAINCODE")
    private Integer domainCode;

    /** 39: column DRIVERID. */
    @ColumnInfo(name = "DRIVERID") @SerializedName("DRIVERID")
    private Integer driverId;

    /** 40: column CRN. */
    @ColumnInfo(name = "CRN") @SerializedName("CRN")
    private Integer crn;

    /** 41: column SCREENTYPE. */
    @ColumnInfo(name = "SCREENTYPE") @SerializedName("SCREENTYPE")
    private String screenType;

    /** 42: column CONFIRMDISCHARGE. */
    @ColumnInfo(name = "CONFIRMDISCHARGE") @SerializedName("CONFIRMDISCHARGE")
    private String actionFlag;

    /** 43: column REASON. */
    @ColumnInfo(name = "REASON") @SerializedName("REASON")
    private String errorMessage;

    /** 44: column APPStatusCode. */
    @ColumnInfo(name = "APPStatusCode") @SerializedName("APPStatusCode")
    private String syncStatus;

    /** 45: column USERID. */
    @ColumnInfo(name = "USERID") @SerializedName("USERID")
    private String userId;

    /** 46: column ProccessDate. */
    @ColumnInfo(name = "ProccessDate") @SerializedName("ProccessDate")
    private String lastUpdate;

    /** 47: column SELECTED_VINS. */
    @ColumnInfo(name = "SELECTED_VINS") @SerializedName("SELECTED_VINS")
    private List<String> selectedVins;

    /** 48: column CRDT. */
    @ColumnInfo(name = "CRDT") @SerializedName("CRDT")
    private String createdDate;

    /**
     * Written only by Gson, since this class has a getter but no setter for it; an object read
     * from PERMITS has it null.
     */
    @Ignore @SerializedName("SOURCELOCATION")
    private String sourceLocation;

    /**
     * A primitive, so it reads false whenever the JSON lacks ISRECEIPTREQUIRED, and for every
     * object Room builds.
     */
    @Ignore @SerializedName("ISRECEIPTREQUIRED")
    private boolean receiptRequired;

    /**
     * This field and the next three have setters but no getters, so within this class their values
     * leave only through Gson when the object is written as JSON.
     */
    @Ignore @SerializedName("GROSSWEIGHT")
    private String grossWeight;

    @Ignore @SerializedName("TAREWEIGHT")
    private String tareWeight;

    @Ignore @SerializedName("PACKAGESCOUNT")
    private String packagesCount;

    @Ignore @SerializedName("CUSTOMFEES")
    private String customFees;

    /**
     * Has a getter and a setter but no column, so a flag set here is gone once the permit is read
     * back from the table.
     */
    @Ignore @SerializedName("UPLOADFLAG")
    private String uploadFlag;

    /**
     * Like every field from here to the end, it has only a getter, so Gson is its only writer.
     */
    @Ignore @SerializedName("PORTCODE")
    private String portCode;

    /**
     * The empty start survives Gson parsing when MOBILENUMBER is absent, because Gson creates the
     * object through the no-argument constructor and so runs this initializer; a Room-built object
     * gets it too.
     */
    @Ignore @SerializedName("MOBILENUMBER")
    private String mobileNumber = "";

    @Ignore @SerializedName("TRUCKTYPE")
    private String truckType;

    @Ignore @SerializedName("TRAILERTYPE")
    private String trailerType;

    /**
     * Starts empty for the same reason as mobileNumber.
     */
    @Ignore @SerializedName("CONTAINERNUMBER")
    private String containerNumber = "";

    @Ignore @SerializedName("CONTAINERSIZE")
    private String containerSize;

    @Ignore @SerializedName("BOOKINGNUMBER")
    private String bookingNumber;

    @Ignore @SerializedName("BILLNUMBER")
    private String billNumber;

    @Ignore @SerializedName("SHIPPINGAGENT")
    private String shippingAgent;

    @Ignore @SerializedName("VESSELNAME")
    private String vesselName;

    @Ignore @SerializedName("BERTHNUMBER")
    private String berthNumber;

    @Ignore @SerializedName("DISCHARGETYPE")
    private String dischargeType;

    @Ignore @SerializedName("DELIVERYORDERNUMBER")
    private String deliveryOrderNumber;

    @Ignore @SerializedName("CARSCOUNT")
    private String carsCount;

    @Ignore @SerializedName("GATENUMBER")
    private String gateNumber;

    /**
     * Same empty default as mobileNumber and containerNumber.
     */
    @Ignore @SerializedName("EXITPLATENUMBER")
    private String exitPlateNumber = "";

    @Ignore @SerializedName("EXITREASON")
    private String exitReason;

    /**
     * Room creates each object through this constructor before filling its columns, and Gson's use
     * of it runs the field initializers above.
     */
    public BerthOperation() {
    }

    /** TN */
    public String getTn() { return b; }

    /**
     * Writes the public field b, the value Room stores as TN; code may also assign b directly,
     * bypassing this method.
     */
    public void setTn(String tn) { this.b = tn; }

    /** PN */
    public String getPn() { return c; }

    /** CARGOTYPECAPTION */
    public String getCargoTypeCaption() { return cargoTypeCaption; }

    /** LOADINGLOCATION */
    public String getLocation() { return location; }

    /**
     * Shares its field with q(String); the short getter for this column is v(), not q().
     */
    public void setLocation(String location) { this.location = location; }

    /** TN_NUMBER */
    public String getTnNumber() { return tnNumber; }

    /**
     * Same field as H(String) and R(); H() with no argument reads REMARKS instead.
     */
    public void setTnNumber(String tnNumber) { this.tnNumber = tnNumber; }

    /** SEARCH_TN_NUMBER */
    public String getNumericPart() { return numericPart; }

    /**
     * Stores into column SEARCH_TN_NUMBER, the same field as D(String) and K().
     */
    public void setNumericPart(String numericPart) { this.numericPart = numericPart; }

    /** SEARCH_TN_DIGITS */
    public String getAlphaPart() { return alphaPart; }

    /**
     * Stores into column SEARCH_TN_DIGITS, shared with C(String) and J().
     */
    public void setAlphaPart(String alphaPart) { this.alphaPart = alphaPart; }

    /** RECIEPTNUMBER */
    public String getReceiptNumber() { return receiptNumber; }

    public void setReceiptNumber(String receiptNumber) { this.receiptNumber = receiptNumber; }

    /** RECEIPTVALUE */
    public String getReceiptValue() { return receiptValue; }

    public void setReceiptValue(String receiptValue) { this.receiptValue = receiptValue; }

    /** REMARKS */
    public String getNotes() { return notes; }

    /**
     * Same field as A(String); the short getter for it is H().
     */
    public void setNotes(String notes) { this.notes = notes; }

    /** NETWEIGHT */
    public String getWeight() { return weight; }

    /**
     * Same field as t(String); the short getter for it is z().
     */
    public void setWeight(String weight) { this.weight = weight; }

    /** VINS */
    public List<String> getVins() { return vins; }

    /**
     * Keeps the caller's list itself, not a copy, and Converters turns it into JSON only when Room
     * writes the row, so changes made to that list before the write are what gets stored.
     */
    public void setVins(List<String> vins) { this.vins = vins; }

    /** ORDERDATE */
    public String getOrderPnDate() { return orderPnDate; }

    public void setOrderPnDate(String orderPnDate) { this.orderPnDate = orderPnDate; }

    /** ORDERNUMBER */
    public String getOrderNumber() { return orderNumber; }

    public void setOrderNumber(String orderNumber) { this.orderNumber = orderNumber; }

    /** EVENTDATE */
    public String getDate() { return date; }

    /**
     * Same field as l(String) and q().
     */
    public void setDate(String date) { this.date = date; }

    /** ID */
    public String getId() { return id; }

    /**
     * A string column separate from the LOCAL_ID key that e(Integer) sets.
     */
    public void setId(String id) { this.id = id; }

    /** CUSTOMSPNDATE */
    public String getCustomsPnDate() { return customsPnDate; }

    public void setCustomsPnDate(String customsPnDate) { this.customsPnDate = customsPnDate; }

    /** TYPE */
    public String getOperationType() { return operationType; }

    /** TNWITHDOMAIN */
    public String getReferenceCode() { return referenceCode; }

    /**
     * Shared with I(String) and S().
     */
    public void setReferenceCode(String referenceCode) { this.referenceCode = referenceCode; }

    /** CARGODESCRIPTION */
    public String getCargoDescription() { return cargoDescription; }

    /** STATUSCODE */
    public String getStatusCode() { return statusCode; }

    /** CUSTOMSPN */
    public String getCustomsPn() { return customsPn; }

    /**
     * Shared with h(String) and k().
     */
    public void setCustomsPn(String customsPn) { this.customsPn = customsPn; }

    /** DRVR */
    public String getDriverName() { return driverName; }

    /**
     * Shared with k(String) and p().
     */
    public void setDriverName(String driverName) { this.driverName = driverName; }

    /** CIDS */
    public List<String> getCids() { return cids; }

    /**
     * Keeps the given list uncopied, as setVins does.
     */
    public void setCids(List<String> cids) { this.cids = cids; }

    /** MOTHERNAME */
    public void setMotherName(String motherName) { this.motherName = motherName; }

    /** FEESLISTNO */
    public String getFees() { return fees; }

    /**
     * Shared with m(String) and r().
     */
    public void setFees(String fees) { this.fees = fees; }

    /** COUNT */
    public String getNumber() { return number; }

    /**
     * Same field as g(String) and i().
     */
    public void setNumber(String number) { this.number = number; }

    /** DRIVERID */
    public Integer getDriverId() { return driverId; }

    /** CRN */
    public Integer getCrn() { return crn; }

    /** SCREENTYPE */
    public String getScreenType() { return screenType; }

    /**
     * Same field as B(String) and I().
     */
    public void setScreenType(String screenType) { this.screenType = screenType; }

    /** CONFIRMDISCHARGE */
    public String getActionFlag() { return actionFlag; }

    /**
     * Same field as f(String) and h().
     */
    public void setActionFlag(String actionFlag) { this.actionFlag = actionFlag; }

    /** REASON */
    public String getErrorMessage() { return errorMessage; }

    /**
     * Same field as x(String) and E().
     */
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

    /** APPStatusCode */
    public String getSyncStatus() { return syncStatus; }

    /**
     * Same field as a(String) and a(), one of the few columns whose short getter and setter share
     * a letter.
     */
    public void setSyncStatus(String syncStatus) { this.syncStatus = syncStatus; }

    /** USERID */
    public String getUserId() { return userId; }

    /**
     * Shared with K(String) and V().
     */
    public void setUserId(String userId) { this.userId = userId; }

    /** ProccessDate */
    public String getLastUpdate() { return lastUpdate; }

    /**
     * Shared with w(String) and D().
     */
    public void setLastUpdate(String lastUpdate) { this.lastUpdate = lastUpdate; }

    /** SELECTED_VINS */
    public List<String> getSelectedVins() { return selectedVins; }

    /**
     * Keeps the given list uncopied, as setVins does.
     */
    public void setSelectedVins(List<String> selectedVins) { this.selectedVins = selectedVins; }

    public String getSourceLocation() { return sourceLocation; }

    public boolean isReceiptRequired() { return receiptRequired; }

    public void setGrossWeight(String grossWeight) { this.grossWeight = grossWeight; }

    public void setTareWeight(String tareWeight) { this.tareWeight = tareWeight; }

    public void setPackagesCount(String packagesCount) { this.packagesCount = packagesCount; }

    public void setCustomFees(String customFees) { this.customFees = customFees; }

    public String getUploadFlag() { return uploadFlag; }

    public void setUploadFlag(String uploadFlag) { this.uploadFlag = uploadFlag; }

    /**
     * Each getter from here on returns a field Room leaves unset, so for a permit read from the
     * table they give null, or an empty string for the three fields initialised to "".
     */
    public String getPortCode() { return portCode; }

    public String getMobileNumber() { return mobileNumber; }

    public String getTruckType() { return truckType; }

    public String getTrailerType() { return trailerType; }

    public String getContainerNumber() { return containerNumber; }

    public String getContainerSize() { return containerSize; }

    public String getBookingNumber() { return bookingNumber; }

    public String getBillNumber() { return billNumber; }

    public String getShippingAgent() { return shippingAgent; }

    public String getVesselName() { return vesselName; }

    public String getBerthNumber() { return berthNumber; }

    public String getDischargeType() { return dischargeType; }

    public String getDeliveryOrderNumber() { return deliveryOrderNumber; }

    public String getCarsCount() { return carsCount; }

    public String getGateNumber() { return gateNumber; }

    public String getExitPlateNumber() { return exitPlateNumber; }

    public String getExitReason() { return exitReason; }

    // Short accessors bound and read by PermitDaoImpl, one pair per column.

    /** LOCAL_ID */
    public Integer w() { return localId; }

    /**
     * LOCAL_ID is autoGenerate, so while this is null an insert lets SQLite assign the key.
     * e(String) writes CITYNAME and e() reads CARGOTYPECAPTION, so e(null) does not compile
     * without a cast.
     */
    public void e(Integer value) { this.localId = value; }

    /** CARGOTYPE */
    public Integer d() { return cargoType; }

    /**
     * a has four one-argument overloads, Integer for CARGOTYPE, boolean for ISLODINGSCREEN, List
     * for CIDS and String for APPStatusCode; a bare null fits three of them and needs a cast.
     */
    public void a(Integer value) { this.cargoType = value; }

    /** CARGOTYPECAPTION */
    public String e() { return cargoTypeCaption; }

    /**
     * d(String) and d(Integer) write different columns, and d() reads CARGOTYPE, not this one.
     */
    public void d(String value) { this.cargoTypeCaption = value; }

    /** LOADINGLOCATION */
    public String v() { return location; }

    /**
     * The getter for this column is v(); q() reads EVENTDATE.
     */
    public void q(String value) { this.location = value; }

    /** LOADING_LOCATION_NAME */
    public String x() { return locationName; }

    /**
     * Its getter is x(); r() reads FEESLISTNO.
     */
    public void r(String value) { this.locationName = value; }

    /** CITYNAME */
    public String g() { return cityName; }

    /**
     * Its getter is g(), while g(String) writes COUNT.
     */
    public void e(String value) { this.cityName = value; }

    /** TN_NUMBER */
    public String R() { return tnNumber; }

    /**
     * H(String) and H() belong to different columns: this writes TN_NUMBER, while H() reads
     * REMARKS.
     */
    public void H(String value) { this.tnNumber = value; }

    /** SEARCH_TN_NUMBER */
    public String K() { return numericPart; }

    /**
     * D() with no argument reads ProccessDate, not this column.
     */
    public void D(String value) { this.numericPart = value; }

    /** SEARCH_TN_DIGITS */
    public String J() { return alphaPart; }

    /**
     * Read back through J(), whose String overload writes TYPE.
     */
    public void C(String value) { this.alphaPart = value; }

    /** ISLODINGSCREEN */
    public boolean X() { return loadingScreen; }

    /**
     * A primitive boolean, so no null reaches this column from here and an unset value stays
     * false.
     */
    public void a(boolean value) { this.loadingScreen = value; }

    /** RECIEPTNUMBER */
    public String G() { return receiptNumber; }

    /**
     * z() reads NETWEIGHT; this column's getter is G().
     */
    public void z(String value) { this.receiptNumber = value; }

    /** RECEIPTVALUE */
    public String F() { return receiptValue; }

    /**
     * y() reads MOTHERNAME; RECEIPTVALUE is read with F().
     */
    public void y(String value) { this.receiptValue = value; }

    /** DESTINATIONADDRESSID */
    public String m() { return destinationAddressId; }

    /**
     * j() reads CRN; this column comes back through m().
     */
    public void j(String value) { this.destinationAddressId = value; }

    /** ISEXPORT */
    public String t() { return export; }

    /**
     * o() reads DRIVERID; ISEXPORT is read with t().
     */
    public void o(String value) { this.export = value; }

    /** REMARKS */
    public String H() { return notes; }

    /**
     * A() reads ORDERDATE; REMARKS is read with H().
     */
    public void A(String value) { this.notes = value; }

    /** NETWEIGHT */
    public String z() { return weight; }

    /**
     * t() reads ISEXPORT; NETWEIGHT is read with z().
     */
    public void t(String value) { this.weight = value; }

    /** VINS */
    public List<String> W() { return vins; }

    /**
     * c names four things: this List overload writes VINS, c(String) and c() are CARGODESCRIPTION,
     * c(Integer) is DOMAINCODE, and the public field c holds PN, since Java keeps fields and
     * methods in separate namespaces.
     */
    public void c(List<String> value) { this.vins = value; }

    /** ORDERDATE */
    public String A() { return orderPnDate; }

    /**
     * u() reads LOADDATE; ORDERDATE is read with A().
     */
    public void u(String value) { this.orderPnDate = value; }

    /** ORDERNUMBER */
    public String B() { return orderNumber; }

    /**
     * v() reads LOADINGLOCATION; ORDERNUMBER is read with B().
     */
    public void v(String value) { this.orderNumber = value; }

    /** EVENTDATE */
    public String q() { return date; }

    /**
     * l() reads CUSTOMSPNDATE; EVENTDATE is read with q().
     */
    public void l(String value) { this.date = value; }

    /** ID */
    public String s() { return id; }

    /**
     * n() reads DOMAINCODE; ID is read with s().
     */
    public void n(String value) { this.id = value; }

    /** TRUCKID */
    public Integer T() { return truckId; }

    /**
     * f(String) writes CONFIRMDISCHARGE and f() reads CIDS; TRUCKID is read with T().
     */
    public void f(Integer value) { this.truckId = value; }

    /** CUSTOMSPNDATE */
    public String l() { return customsPnDate; }

    /**
     * i() reads COUNT; CUSTOMSPNDATE is read with l().
     */
    public void i(String value) { this.customsPnDate = value; }

    /** TYPE */
    public String U() { return operationType; }

    /**
     * J() reads SEARCH_TN_DIGITS; TYPE is read with U().
     */
    public void J(String value) { this.operationType = value; }

    /** TNWITHDOMAIN */
    public String S() { return referenceCode; }

    /**
     * I() reads SCREENTYPE; TNWITHDOMAIN is read with S().
     */
    public void I(String value) { this.referenceCode = value; }

    /** CARGODESCRIPTION */
    public String c() { return cargoDescription; }

    /**
     * Like a(String), one of the few setters whose getter shares its letter.
     */
    public void c(String value) { this.cargoDescription = value; }

    /** STATUSCODE */
    public String M() { return statusCode; }

    /**
     * E() reads REASON; STATUSCODE comes back through M().
     */
    public void E(String value) { this.statusCode = value; }

    /** CUSTOMSPN */
    public String k() { return customsPn; }

    /**
     * h() reads CONFIRMDISCHARGE; CUSTOMSPN is read with k().
     */
    public void h(String value) { this.customsPn = value; }

    /** DRVR */
    public String p() { return driverName; }

    /**
     * k() reads CUSTOMSPN; DRVR is read with p().
     */
    public void k(String value) { this.driverName = value; }

    /** CIDS */
    public List<String> f() { return cids; }

    /**
     * Read back through f(); stores the list reference as given.
     */
    public void a(List<String> value) { this.cids = value; }

    /** MOTHERNAME */
    public String y() { return motherName; }

    /**
     * s() reads ID; MOTHERNAME is read with y().
     */
    public void s(String value) { this.motherName = value; }

    /** FEESLISTNO */
    public String r() { return fees; }

    /**
     * m() reads DESTINATIONADDRESSID; FEESLISTNO is read with r().
     */
    public void m(String value) { this.fees = value; }

    /** SUBMISSIONDATE */
    public String P() { return submissionDate; }

    /**
     * F() reads RECEIPTVALUE; SUBMISSIONDATE is read with P().
     */
    public void F(String value) { this.submissionDate = value; }

    /** LOADDATE */
    public String u() { return loadDate; }

    /**
     * p() reads DRVR; LOADDATE is read with u().
     */
    public void p(String value) { this.loadDate = value; }

    /** COUNT */
    public String i() { return number; }

    /**
     * g() reads CITYNAME; COUNT is read with i().
     */
    public void g(String value) { this.number = value; }

    /** DOMAINCODE */
    public Integer n() { return domainCode; }

    /**
     * Read back through n().
     */
    public void c(Integer value) { this.domainCode = value; }

    /** DRIVERID */
    public Integer o() { return driverId; }

    /**
     * Read back through o(); d() reads CARGOTYPE.
     */
    public void d(Integer value) { this.driverId = value; }

    /** CRN */
    public Integer j() { return crn; }

    /**
     * Read back through j().
     */
    public void b(Integer value) { this.crn = value; }

    /** SCREENTYPE */
    public String I() { return screenType; }

    /**
     * B() reads ORDERNUMBER; SCREENTYPE is read with I().
     */
    public void B(String value) { this.screenType = value; }

    /** CONFIRMDISCHARGE */
    public String h() { return actionFlag; }

    /**
     * Read back through h().
     */
    public void f(String value) { this.actionFlag = value; }

    /** REASON */
    public String E() { return errorMessage; }

    /**
     * x() reads LOADING_LOCATION_NAME; REASON is read with E().
     */
    public void x(String value) { this.errorMessage = value; }

    /** APPStatusCode */
    public String a() { return syncStatus; }

    /**
     * Same field as setSyncStatus; a() reads it back.
     */
    public void a(String value) { this.syncStatus = value; }

    /** USERID */
    public String V() { return userId; }

    /**
     * K() reads SEARCH_TN_NUMBER; USERID is read with V().
     */
    public void K(String value) { this.userId = value; }

    /** ProccessDate */
    public String D() { return lastUpdate; }

    /**
     * w() reads LOCAL_ID; ProccessDate is read with D().
     */
    public void w(String value) { this.lastUpdate = value; }

    /** SELECTED_VINS */
    public List<String> L() { return selectedVins; }

    /**
     * Read back with L(); b(Integer) writes CRN and b(String) writes CRDT.
     */
    public void b(List<String> value) { this.selectedVins = value; }

    /** CRDT */
    public String b() { return createdDate; }

    /**
     * b() reads this CRDT value, not the public field b, which holds TN.
     */
    public void b(String value) { this.createdDate = value; }

}
