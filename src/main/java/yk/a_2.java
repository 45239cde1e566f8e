package yk;

import bk.c_2;
import bk.d_2;
import bk.f_2;
import bk.j0_2;
import bk.l_2;
import bk.r_2;
import bk.u_2;

import bl.a0_2;
import bl.b0_2;
import bl.b1_2;
import bl.c1_2;
import bl.d1_2;
import bl.e0_2;
import bl.e_2;
import bl.f1_2;
import bl.g_2;
import bl.h0_2;
import bl.h_2;
import bl.i0_2;
import bl.j_2;
import bl.k_2;
import bl.m0_2;
import bl.n_2;
import bl.o_2;
import bl.s_2;
import bl.t_2;
import bl.w_2;
import bl.x_2;

import pj.y_2;

import xk.b_2;

/**
 * Serializer lookups. Most methods return the same static instance on every call; only g and i
 * build a new wrapper each time.
 */
public abstract class a_2 {
    public static final b_2 a() {
        return g_2.c;
    }

    public static final b_2 b() {
        return j_2.c;
    }

    public static final b_2 c() {
        return n_2.c;
    }

    public static final b_2 d() {
        return s_2.c;
    }

    public static final b_2 e() {
        return w_2.c;
    }

    public static final b_2 f() {
        return a0_2.c;
    }

    /**
     * A new e_2 is built around the given element serializer on every call.
     */
    public static final b_2 g(b_2 elementSerializer) {
        bk.s_2.e(elementSerializer, "elementSerializer");
        return new e_2(elementSerializer);
    }

    public static final b_2 h() {
        return h0_2.c;
    }

    /**
     * Key serializer first, then value serializer; swapping the arguments swaps the map's key and
     * value handling.
     */
    public static final b_2 i(b_2 keySerializer, b_2 valueSerializer) {
        bk.s_2.e(keySerializer, "keySerializer");
        bk.s_2.e(valueSerializer, "valueSerializer");
        return new e0_2(keySerializer, valueSerializer);
    }

    public static final b_2 j() {
        return b1_2.c;
    }

    // Wraps the serializer unless its descriptor already accepts null
    public static final b_2 k(b_2 serializer) {
        bk.s_2.e(serializer, "<this>");
        return !serializer.a().c() ? new m0_2(serializer) : serializer;
    }

    /**
     * The receiver is used only for the bk.s_2.e call; the result depends on the parameter type
     * alone, so the overload is chosen at compile time.
     */
    public static final b_2 l(c_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return h_2.a;
    }

    public static final b_2 m(d_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return k_2.a;
    }

    public static final b_2 n(f_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return o_2.a;
    }

    public static final b_2 o(bk.k_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return t_2.a;
    }

    public static final b_2 p(l_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return x_2.a;
    }

    public static final b_2 q(r_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return b0_2.a;
    }

    public static final b_2 r(u_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return i0_2.a;
    }

    public static final b_2 s(bk.i0_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return c1_2.a;
    }

    public static final b_2 t(j0_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return d1_2.a;
    }

    public static final b_2 u(y_2 receiver) {
        bk.s_2.e(receiver, "<this>");
        return f1_2.b;
    }
}
