/*
 * Wraps another JsonParser and forwards each overridden call to it, returning the delegate's
 * result unchanged. J1 and H1 differ: they forward and then return this wrapper, so chained calls
 * stay on it. Subclasses can override the non-final methods to change single behaviours while the
 * rest pass through, and the final ones always forward. The wrapper keeps no state of its own;
 * everything lives in the parser held by the public delegate field.
 */
package unnamed;

import com.fasterxml.jackson.core.Base64Variant;
import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.StreamReadCapability;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Parser that forwards every call to a wrapped {@link JsonParser}.
 */
public class JsonParserDelegate extends JsonParser
{
    /**
     * Delegate object that method calls are delegated to.
     */
    public JsonParser delegate;

    /**
     * The parser is stored without a null check, so a null argument fails with
     * NullPointerException only on the first forwarded call. Because the field is public and not
     * final, it can be swapped later, and every call after that goes to the new parser.
     */
    public JsonParserDelegate(JsonParser zeusp) {
        delegate = zeusp;
    }

    /**
     * Declared final, like the other final forwards here, so a subclass cannot change what it
     * returns.
     */
    @Override
    public final Object R0() throws IOException { return delegate.R0(); }

    /**
     * Non-final forwards such as this one are the hooks a subclass overrides to change a single
     * result while other calls still reach the delegate.
     */
    @Override
    public byte z() throws IOException {
        return delegate.z();
    }

    @Override
    public void g() { delegate.g(); }

    @Override
    public final ParserCodec F() { return delegate.F(); }

    /**
     * The delegate's return value is dropped and this wrapper is returned, so a caller chaining on
     * the result keeps going through the wrapper.
     */
    @Override
    public JsonParser J1() throws IOException { delegate.J1(); return this; }

    @Override
    public JsonParser.NumberType A0() throws IOException { return delegate.A0(); }

    @Override
    public final void G1(Object ctxt) { delegate.G1(ctxt); }

    @Override
    public final Object i1() throws IOException { return delegate.i1(); }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public final JsonParser H1(int mask){
        // As with J1, the call is forwarded for its effect and this wrapper is returned instead of
        // the delegate's result.
        delegate.H1(mask);
        return this;
    }
    
    /**
     * Both arguments are passed through unchanged; no masking is done at this level.
     */
    @Override
    public final void C1(int mask, int values) {
        delegate.C1(mask, values);
    }

    @Override
    public final void D1(int mask, int values) {
        delegate.D1(mask, values);
    }

    @Override
    public final boolean F1() {
        return delegate.F1();
    }

    @Override
    public final boolean e() {
        return delegate.e();
    }

    @Override
    public final boolean f() {
        return delegate.f();
    }

    @Override
    public JsonToken j() {
        return delegate.j();
    }

    @Override
    public final void p(JsonParser.Feature f) {
        delegate.p(f);
    }

    @Override
    public JsonLocation I(){ return delegate.I(); }

    @Override
    public JsonLocation h1() { return delegate.h1(); }

    @Override
    public PathNode V0() { return delegate.V0(); }

    @Override
    public final void I1() {
        delegate.I1();
    }

    @Override
    public String h() throws IOException {
        return delegate.h();
    }

    @Override
    public String L() throws IOException {
        return delegate.L();
    }

    @Override
    public String d1() throws IOException {
        return delegate.d1();
    }

    @Override
    public String n1() throws IOException {
        return delegate.n1();
    }

    @Override
    public String o1() throws IOException {
        return delegate.o1();
    }

    @Override
    public char[] e1() throws IOException {
        return delegate.e1();
    }

    @Override
    public int f1() throws IOException {
        return delegate.f1();
    }

    @Override
    public int g1() throws IOException {
        return delegate.g1();
    }

    @Override
    public boolean v1() {
        return delegate.v1();
    }

    /**
     * Token reads advance the wrapped parser's own position, and the wrapper holds no copy of the
     * current token, so later queries see whatever state the delegate now has.
     */
    @Override
    public JsonToken A1() throws IOException {
        return delegate.A1();
    }

    @Override
    public JsonToken B1() throws IOException {
        return delegate.B1();
    }

    @Override
    public boolean u1() {
        return delegate.u1();
    }

    @Override
    public boolean q1(JsonToken t) {
        return delegate.q1(t);
    }

    @Override
    public boolean r1(int id) {
        return delegate.r1(id);
    }

    @Override
    public final boolean t1() {
        return delegate.t1();
    }

    @Override
    @Deprecated
    public int S() {
        return delegate.S();
    }

    @Override
    public JsonToken R() {
        return delegate.R();
    }

    @Override
    public boolean p1() {
        return delegate.p1();
    }

    @Override
    public final boolean w1() throws IOException {
        return delegate.w1();
    }

    @Override
    public int n() {
        return delegate.n();
    }

    @Override
    public Object q0() throws IOException {
        return delegate.q0();
    }

    @Override
    public short c1() throws IOException {
        return delegate.c1();
    }

    @Override
    public int k1() throws IOException {
        return delegate.k1();
    }

    @Override
    public int j1() throws IOException {
        return delegate.j1();
    }

    @Override
    public long m1() throws IOException {
        return delegate.m1();
    }

    @Override
    public long l1() throws IOException {
        return delegate.l1();
    }

    @Override
    public double p0() throws IOException {
        return delegate.p0();
    }

    @Override
    public Number E0() throws IOException {
        return delegate.E0();
    }

    @Override
    public final Number O0() throws IOException {
        return delegate.O0();
    }

    @Override
    public int v0() throws IOException {
        return delegate.v0();
    }

    @Override
    public long y0() throws IOException {
         return delegate.y0();
    }

    @Override
    public BigInteger s() throws IOException {
         return delegate.s();
    }

    @Override
    public float t0() throws IOException {
        return delegate.t0();
    }

    @Override
    public BigDecimal V() throws IOException {
        return delegate.V();
    }

    /**
     * The Base64 variant is passed straight through, and decoding happens entirely in the
     * delegate.
     */
    @Override
    public byte[] v(Base64Variant b64variant) throws IOException {
        return delegate.v(b64variant);
    }

    /**
     * The out target is handed over as is, and the delegate's int result is returned unchanged.
     */
    @Override
    public int E1(Base64Variant b64variant, BinaryOutput out) throws IOException {
        return delegate.E1(b64variant, out);
    }

    @Override
    public final FeatureSet<StreamReadCapability> Y0() {
        return delegate.Y0();
    }

    /**
     * Closes the delegate parser.
     */
    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
