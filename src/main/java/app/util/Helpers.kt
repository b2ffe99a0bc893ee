/*
 * Top-level inline helpers that build strings, fill collections, set up Dialog windows, read CAVLC
 * fields under composed labels and unwrap a binder from a Parcel. There is no shared state, and
 * each function works only on its arguments. Because most functions are inline, their bodies are
 * copied into callers. The StringBuilder helpers append into the caller's builder, so text added
 * by one call stays for the next.
 */
@file:JvmName("Helpers")

package app.util

import android.app.Dialog
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzcgt
import com.google.android.gms.internal.measurement.zzh
import com.google.android.play.core.tasks.zzi
import com.googlecode.mp4parser.RequiresParseDetailAspect
import com.googlecode.mp4parser.h264.read.CAVLCReader

import java.io.File
import java.io.IOException

import kotlin.jvm.internal.InlineMarker

import org.aspectj.lang.JoinPoint

/**
 * String templates join the parts with no separators, so concatWithInt("w=", 3, "px") gives
 * "w=3px".
 */
inline fun concatWithInt(a: String, num: Int, b: String) = "$a$num$b"
inline fun concatWithTwoInts(a: String, num1: Int, b: String, num2: Int) = "$a$num1$b$num2"
inline fun concatWithLong(a: String, l: Long) = "$a$l"
inline fun concatWithUri(a: String, uri: Uri) = "$a$uri"
inline fun concatWithFragment(a: String, f: Fragment, b: String) = "$a$f$b"
inline fun concatWithFile(a: String, f: File) = "$a$f"
inline fun concatWithFileAndSuffix(a: String, f: File, b: String) = "$a$f$b"
inline fun concatStrings(a: String, b: String) = "$a$b"
/**
 * The Int arithmetic wraps on overflow. For example, "a".hashCode() is 97, so base 31 and
 * multiplier 17 give (31 + 97) * 17 = 2176.
 */
inline fun hashAndScale(source: String, base: Int, multiplier: Int) = (base + source.hashCode()) * multiplier
inline fun concatThreeStrings(a: String, b: String, c: String) = "$a$b$c"
/**
 * The returned String is a snapshot of the whole builder, including anything appended before this
 * call, and the builder keeps the new text.
 */
inline fun appendIntAndChar(sb: StringBuilder, num: Int, c: Char) = sb.append(num).append(c).toString()
inline fun appendIntAndString(sb: StringBuilder, num: Int, s: String) = sb.append(num).append(s).toString()
inline fun appendLongAndString(sb: StringBuilder, l: Long, s: String) = sb.append(l).append(s).toString()
inline fun appendTwoStrings(sb: StringBuilder, a: String, b: String) = sb.append(a).append(b).toString()
inline fun appendThreeStrings(sb: StringBuilder, a: String, b: String, c: String) = sb.append(a).append(b).append(c).toString()
inline fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String) = sb.append(a).append(b).append(c).append(d).toString()
/**
 * Capacity only presizes the buffer, so the length starts at firstPart's length. The builder is
 * returned rather than a String so the caller can keep appending.
 */
inline fun newBuilderWithCapacity(capacity: Int, firstPart: String) = StringBuilder(capacity).append(firstPart)
inline fun newBuilderWithCapacityMixed(capacity: Int, a: String, num: Int, b: String, num2: Int) = StringBuilder(capacity).append(a).append(num).append(b).append(num2)
inline fun newBuilderAppendFour(capacity: Int, a: String, b: String, c: String, d: String) = StringBuilder(capacity).append(a).append(b).append(c).append(d)
/**
 * For example, sumLengthAndInts("abc", 2, 5) = 3 + 2 + 5 = 10.
 */
inline fun sumLengthAndInts(f: String, a: Int, b: Int) = f.length + a + b
inline fun startBuilder(a: String) = StringBuilder().append(a)
inline fun newBuilderIntString(a: String, num: Int, b: String) = StringBuilder().append(a).append(num).append(b)
inline fun newBuilderMixedFive(a: String, n1: Int, b: String, n2: Int, c: String) = StringBuilder().append(a).append(n1).append(b).append(n2).append(c)
inline fun newBuilderTwoStrings(a: String, b: String) = StringBuilder().append(a).append(b)
inline fun newBuilderThreeStrings(a: String, b: String, c: String) = StringBuilder().append(a).append(b).append(c)

/**
 * This is not inline. The aspect's before advice runs with jp before the builder exists, so its
 * side effects happen even if the caller never uses the result.
 */
fun newTracedBuilder(jp: JoinPoint, a: String): StringBuilder {
    RequiresParseDetailAspect.aspectOf().before(jp)
    return StringBuilder(a)
}

/**
 * This maps value linearly. For example, (5 - 2) * 10 + 1 = 31 when min is 2, scale is 10 and
 * offset is 1.
 */
inline fun scaleAndOffset(value: Float, min: Float, scale: Float, offset: Float) = (value - min) * scale + offset
inline fun putListAndCreate(
    key: Int,
    map: HashMap<Int, ArrayList<Any?>>,
    list: ArrayList<Any?>,
    cap: Int,
    initialElement: String
): ArrayList<String> {
    // Any list already under key is replaced. The list returned below is not stored, so the caller
    // must put it somewhere itself.
    map.put(key, list)
    return ArrayList<String>(cap).apply { add(initialElement) }
}

inline fun sumFourInts(a: Int, b: Int, c: Int, d: Int) = a + b + c + d
inline fun addAndPutNewList(
    list: ArrayList<String>,
    element: String,
    key: Int,
    map: HashMap<Int, ArrayList<String>>,
    newList: ArrayList<String>,
    cap: Int
): ArrayList<String> {
    // The order is: finish the old list, map key to newList, then hand back a fresh empty list of
    // capacity cap for the next group.
    list.add(element)
    map.put(key, newList)
    return ArrayList<String>(cap)
}

inline fun createBundle(key: String, value: String): Bundle {
    val bundle = Bundle()
    bundle.putString(key, value)
    return bundle
}

inline fun putNewListInLinkedMap(map: LinkedHashMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
   // The empty list is in the map before it is returned, so the caller's later adds show through
   // the map. Re-putting an existing key keeps that key's original position in a LinkedHashMap.
   return  ArrayList<Any?>().also { map.put(key, it) }
}

inline fun logAndCreateRemoteException(message: String, e: Throwable): RemoteException {
    // The RemoteException built next has neither message nor e attached, so the caller must throw
    // it.
    zzcgt.zzg(message, e)
    return RemoteException()
}

inline fun putNewList(map: MutableMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
    // This is the same as putNewListInLinkedMap for any MutableMap. The map's own type decides the
    // order.
    return  ArrayList<Any?>().also {  map.put(key, it) }
}

inline fun configureDialogWindow(color: Int, window: Window, dialog: Dialog, gravity: Int, resId: Int): View? {
    // The background goes on window, while gravity goes on dialog.window. The dialog must have a
    // window, or !! throws NullPointerException.
    window.setBackgroundDrawable(ColorDrawable(color))
    dialog.window!!.setGravity(gravity)
    // This returns null when no view with resId exists in the dialog's content.
    return dialog.findViewById<View>(resId)
}

@Throws(IOException::class)
inline fun readUEWithKey(name: String, index: Int, prefix: String, reader: CAVLCReader): Int {
    // The label is name, index and prefix joined, so "x", 2, "y" gives "x2y". An IOException from
    // the reader propagates to the caller.
    val key = StringBuilder(name).append(index).append(prefix).toString()
    return reader.readUE(key)
}

/**
 * The inflater comes from container's context, but the parent is root. With attachToRoot true and
 * a non-null root, inflate returns root rather than the new view.
 */
inline fun inflateLayout(container: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean) =
    LayoutInflater.from(container.context).inflate(layoutRes, root, attachToRoot)

inline fun restoreCanvasCount(startMarker: Int, canvas: Canvas, count: Int, endMarker: Int) {
    // Bounds of an inlined finally block around the canvas restore
    InlineMarker.finallyStart(startMarker)
    // This pops every save above count off the canvas stack.
    canvas.restoreToCount(count)
    InlineMarker.finallyEnd(endMarker)
}

inline fun setDialogLayout(dialog: Dialog, layoutRes: Int, width: Int, height: Int): Window? {
    // The content view is set first, and then the window is sized to width by height.
    dialog.setContentView(layoutRes)
    dialog.window!!.setLayout(width, height)
    return dialog.window
}

inline fun configureDialogSoftInput(
    color: Int,
    window: Window,
    dialog: Dialog,
    gravity: Int,
    softInputMode: Int
) {
    // The parameters are applied in the same way as configureDialogWindow, plus a soft-input mode
    // instead of a view lookup.
    window.setBackgroundDrawable(ColorDrawable(color))
    dialog.window!!.setGravity(gravity)
    dialog.window!!.setSoftInputMode(softInputMode)
}

inline fun readWrapper(parcel: Parcel): IObjectWrapper? {
    // The binder must be read before recycle, because the parcel returns to the pool and must not
    // be touched afterwards. The wrapper may be null.
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    parcel.recycle()
    return wrapper
}

inline fun putFourEntries(
    position: Int,
    map: HashMap<String, Int>,
    key1: String,
    size1: Int,
    key2: String,
    size2: Int,
    key3: String,
    size3: Int,
    key4: String
) {
    // The values shift by one relative to the keys: key1 gets position, key2 gets size1, key3 gets
    // size2 and key4 gets size3. With duplicate keys, the later put wins.
    map.put(key1, position)
    map.put(key2, size1)
    map.put(key3, size2)
    map.put(key4, size3)
}

inline fun createTaskWith(service: com.google.android.play.core.internal.zzag, action: String, args: Array<Any?>): zzi {
    // args is spread into the vararg call, and the zzi is constructed after that call returns.
    service.zzd(action, *args)
    return zzi()
}

inline fun copyWindowAttributes(dialog: Dialog, params: WindowManager.LayoutParams) {
    // This overwrites params with the dialog window's current attributes.
    params.copyFrom(dialog.window!!.attributes)
}

inline fun putPairAndReturnKey(
    map: HashMap<Int?, String>,
    key1: Int?,
    value1: String,
    key2: Int,
    value2: String
): Int? {
    // key1 may be null because HashMap accepts a null key. If key1 equals key2, value2 overwrites
    // value1.
    map.put(key1, value1)
    map.put(key2, value2)
    return key2
}

inline fun applyWindowParams(dialog: Dialog, params: WindowManager.LayoutParams, feature: Int, addFlags: Int, clearFlags: Int) {
    // The flags take effect through setFlags(flags, mask). Android requires requestFeature before
    // content is added, so this must run before setDialogLayout.
    dialog.window!!.attributes = params
    dialog.window!!.requestFeature(feature)
    dialog.window!!.setFlags(addFlags, clearFlags)
}

/**
 * The zzh.zzh call runs first and its result is discarded, so any exception it throws stops the
 * lookup. An out-of-range index throws IndexOutOfBoundsException.
 */
inline fun getListItemChecked(enm: com.google.android.gms.internal.measurement.zzbl, context: Int, list: List<Any?>, index: Int) = zzh.zzh(
    enm.name,
    context,
    list
).let { list[index] }

inline fun logInfoMessage(service: com.google.android.gms.measurement.internal.zzfs, message: String) {
    service.zzay().zzd().zza(message)
}

/**
 * An index outside input throws before action runs, and the action's result is returned unchanged.
 */
inline fun invokeOnChar(input: CharSequence, index: Int, action: (Char) -> Any?) = action.invoke(input[index])
inline fun appendIntStrStr(sb: StringBuilder, num: Int, str1: String, str2: String) {
    sb.append(num)
    sb.append(str1)
    sb.append(str2)
}

/**
 * Division truncates toward zero, so 7, 3, 2 and 1 give 21 / 2 + 1 = 11. The product can overflow
 * before dividing, and a zero divisor throws ArithmeticException.
 */
inline fun scaleAndAddInts(numerator: Int, denominator: Int, divisor: Int, addend: Int) = ((numerator * denominator) / divisor) + addend
inline fun appendStrLongStr(sb: StringBuilder, str1: String, l: Long, str2: String) {
    sb.append(str1)
    sb.append(l)
    sb.append(str2)
}

/**
 * Because this is not inline, action is passed as a function object.
 */
fun invokeOnUByte(input: UByteArray, index: Int, action: (UByte) -> Any?) = action.invoke(input[index])

inline fun appendAndLogWarning(sb: StringBuilder, text: String, tag: String) {
    sb.append(text)
    // The warning logs the whole builder, not just text.
    android.util.Log.w(tag, sb.toString())
}

inline fun invokeOnUInt(input: UIntArray, index: Int, action: (UInt) -> Any?) = action.invoke(input[index])

inline fun appendThreeStrs(sb: StringBuilder, str1: String, str2: String, str3: String) {
    sb.append(str1)
    sb.append(str2)
    sb.append(str3)
}

inline fun invokeOnULong(input: ULongArray, index: Int, action: (ULong) -> Any?): Any? = action.invoke(input[index])

/**
 * For example, a list of 3 with multiplier 4 and addend 2 gives 14.
 */
inline fun sizeTimesPlus(list: List<*>, multiplier: Int, addend: Int) = list.size * multiplier + addend
inline fun invokeOnUShort(input: UShortArray, index: Int, action: (UShort) -> Any?): Any? = action.invoke(input[index])

inline fun appendFourStrs(sb: StringBuilder, str1: String, str2: String, str3: String, str4: String) {
    sb.append(str1)
    sb.append(str2)
    sb.append(str3)
    sb.append(str4)
}

inline fun buildIntStringInt(initialCapacity: Int, firstPart: String, secondPart: Int): String {
    // The result is firstPart followed by the decimal digits of secondPart.
    return StringBuilder(initialCapacity).append(firstPart).append(secondPart).toString()
}

inline fun addFourToSet(set: HashSet<String>, str1: String, str2: String, str3: String, str4: String) {
    // Duplicates are ignored, so the set grows by zero to four elements.
    set.add(str1)
    set.add(str2)
    set.add(str3)
    set.add(str4)
}

inline fun buildFourToString(initialCapacity: Int, firstPart: String, secondPart: Int, thirdPart: String): String {
    return StringBuilder(initialCapacity).append(firstPart).append(secondPart).append(thirdPart).toString()
}

@Throws(IOException::class)
inline fun readBoolWithKey(name: String, index: Int, prefix: String, reader: CAVLCReader): Boolean {
    val key = StringBuilder(name).append(index).append(prefix).toString()
    return reader.readBool(key)
}

inline fun buildFiveToString(initialCapacity: Int, p1: String, p2: Int, p3: String, p4: Int): String {
    return StringBuilder(initialCapacity).append(p1).append(p2).append(p3).append(p4).toString()
}

/**
 * A negative amount keeps its bit pattern, so adding works modulo 2^32. For example, 5u plus -1
 * gives 4u, and 0u plus -1 gives 4294967295u.
 */
inline fun addUnsignedInt(value: UInt, amount: Int) = value + amount.toUInt()
inline fun buildStringLongString(initialCapacity: Int, firstPart: String, secondPart: Long, thirdPart: String): String {
    return StringBuilder(initialCapacity).append(firstPart).append(secondPart).append(thirdPart).toString()
}

/**
 * The end bound is used even for an empty range, so 5..2 plus 1 gives 3.
 */
inline fun rangeEndPlus(range: IntRange, addend: Int) = range.endInclusive + addend
inline fun buildTwoStrings(initialCapacity: Int, firstPart: String, secondPart: String): String {
    return StringBuilder(initialCapacity).append(firstPart).append(secondPart).toString()
}

inline fun buildThreeStrings(
    initialCapacity: Int,
    firstPart: String,
    secondPart: String,
    thirdPart: String
): String {
    return StringBuilder(initialCapacity).append(firstPart).append(secondPart).append(thirdPart).toString()
}

/**
 * A null f becomes "null" through toString, so sumLengthWithInt(null, 1) = 4 + 1 = 5.
 */
inline fun sumLengthWithInt(f: String?, a: Int) = f.toString().length + a

inline fun buildFourStringsToString(
    initialCapacity: Int,
    firstPart: String,
    secondPart: String,
    thirdPart: String,
    fourthPart: String
): String {
    return StringBuilder(initialCapacity).append(firstPart).append(secondPart).append(thirdPart).append(fourthPart).toString()
}

/**
 * For example, "id" and 7 give "id7".
 */
inline fun concatStringInt(a: String, b: Int) = "$a$b"
