/*
 * Carries one computed state point from the Cal_* methods of CalculateMethos to whatever displays
 * it: eleven boxed Double properties, a phase word, three label strings and a styled summary of
 * the inputs. Every field starts as null, and only plain getters and setters touch the fields. A
 * caller must therefore set a value before reading it into a primitive, or the unboxing throws
 * NullPointerException.
 */
package com.solrolia.Graph;

import android.text.Spanned;

import java.io.Serializable;

public class Bean_resultData implements Serializable {

    /**
     * X is a vapour fraction stored as a percentage (0 to 100) by every Cal_* method.
     */
    private Double P, T, S, V, U, H, Cp, Cv, X, Rho, Mue;
    /**
     * ST receives "Liquid", "Vapour" or "Mixed" from CalculateMethos, and Vsign, Hsign and Ssign
     * receive the labels that match it, for example "Volume - (vf)" together with "Liquid".
     */
    private String ST, Vsign, Ssign, Hsign;
    /**
     * Set by CalculateMethos from Html.fromHtml over the input values, their unit names and the
     * phase word.
     */
    private Spanned inputvalue;
    private String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public Spanned getInputvalue() {
        return inputvalue;
    }

    /**
     * A Spanned keeps the bold styling produced by the <b> tags, so the text can be handed
     * straight to a TextView.
     */
    public void setInputvalue(Spanned inputvalue) {
        this.inputvalue = inputvalue;
    }


    public Double getT() {
        return T;
    }

    public void setT(Double t) {
        T = t;
    }

    public Double getP() {
        return P;
    }

    public void setP(Double p) {
        P = p;
    }

    public Double getH() {
        return H;
    }

    public void setH(Double h) {
        H = h;
    }

    public Double getS() {
        return S;
    }

    public void setS(Double s) {
        S = s;
    }


    public Double getCp() {
        return Cp;
    }

    public void setCp(Double Cp) {
        this.Cp = Cp;
    }

    public Double getCv() {
        return Cv;
    }

    public void setCv(Double Cv) {
        this.Cv = Cv;
    }

    public Double getV() {
        return V;
    }

    public void setV(Double v) {
        V = v;
    }

    public Double getX() {
        return X;
    }

    public void setX(Double x) {
        X = x;
    }

    public Double getRho() {
        return Rho;
    }

    public void setRho(Double rho) {
        Rho = rho;
    }

    public Double getU() {
        return U;
    }

    public void setU(Double u) {
        U = u;
    }

    public Double getMue() {
        return Mue;
    }

    public void setMue(Double mue) {
        Mue = mue;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }


    public String getVsign() {
        return Vsign;
    }

    public void setVsign(String vsign) {
        Vsign = vsign;
    }

    public String getHsign() {
        return Hsign;
    }

    public void setHsign(String hsign) {
        Hsign = hsign;
    }

    public String getSsign() {
        return Ssign;
    }

    public void setSsign(String ssign) {
        Ssign = ssign;
    }
}
