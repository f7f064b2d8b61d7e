/*
 * Holds one grammar entry as a DBFlow model whose examples are packed into one string: fragments
 * split by "###", and each fragment's lines split by newlines. setExamples either keeps a given
 * list or parses that packed string into Example objects. getContent flattens the third line of
 * each usable example, plus the English explanation and meaning, into one text joined by " @ " and
 * " * ". convertAutotrans reads text in that same "*" and "@" layout and merges its pieces back
 * into example, explain_en and meaning_en, so the two methods must keep the same separators.
 */
package com.belmevex.easyfrench.model.grammar;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Grammar extends BaseModel {
    private int id;
    private String AlphaBeta;
    private String categoryE;
    private String categoryV;
    // Examples separated by "###", each made of lines separated by "\n"
    private String example;
    private String explain_en;
    private String explain_vi;
    private String grammar;
    private String indexN;
    private String meaning_en;
    private String meaning_vi;
    private String usage;

    public Grammar(){

    }

    public Grammar(int id, String alphaBeta, String categoryE, String categoryV, String example, String explain_en, String explain_vi, String grammar, String indexN, String meaning_en, String meaning_vi, String usage) {
        this.id = id;
        AlphaBeta = alphaBeta;
        this.categoryE = categoryE;
        this.categoryV = categoryV;
        this.example = example;
        this.explain_en = explain_en;
        this.explain_vi = explain_vi;
        this.grammar = grammar;
        this.indexN = indexN;
        this.meaning_en = meaning_en;
        this.meaning_vi = meaning_vi;
        this.usage = usage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlphaBeta() {
        return AlphaBeta;
    }

    public void setAlphaBeta(String alphaBeta) {
        AlphaBeta = alphaBeta;
    }

    public String getCategoryE() {
        return categoryE;
    }

    public void setCategoryE(String categoryE) {
        this.categoryE = categoryE;
    }

    public String getCategoryV() {
        return categoryV;
    }

    public void setCategoryV(String categoryV) {
        this.categoryV = categoryV;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getExplain_en() {
        return explain_en;
    }

    public void setExplain_en(String explain_en) {
        this.explain_en = explain_en;
    }

    public String getExplain_vi() {
        return explain_vi;
    }

    public void setExplain_vi(String explain_vi) {
        this.explain_vi = explain_vi;
    }

    public String getGrammar() {
        return grammar;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public String getIndexN() {
        return indexN;
    }

    public void setIndexN(String indexN) {
        this.indexN = indexN;
    }

    public String getMeaning_en() {
        return meaning_en;
    }

    public void setMeaning_en(String meaning_en) {
        this.meaning_en = meaning_en;
    }

    public String getMeaning_vi() {
        return meaning_vi;
    }

    public void setMeaning_vi(String meaning_vi) {
        this.meaning_vi = meaning_vi;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    private List<Example> examples;

    public List<Example> getExamples() {
        return examples;
    }

    /**
     * A null or empty list makes this rebuild the list from the packed example string, so example
     * must already be non-null here. A fragment with fewer than three lines is skipped, and each
     * built Example gets id -1. For instance, "a\nb\nc###x\ny" yields one Example (a, b, c) and
     * drops the two-line fragment.
     */
    public void setExamples(List<Example> examples) {
        if(examples == null || examples.isEmpty()){
            this.examples = new ArrayList<>();
            List<String> listEx = new ArrayList<>(Arrays.asList(example.split("###")));
            for(String e : listEx){
                List<String> listTrans = new ArrayList<>(Arrays.asList(e.split("\n")));
                if(listTrans.size() >= 3) this.examples.add(new Example(-1, listTrans.get(0), listTrans.get(1), listTrans.get(2)));
            }
        } else {
            this.examples = examples;
        }
    }

    /**
     * Trace: example "a\nb\nc###d\ne\nf", explain_en "E" and meaning_en "M" give "c @ f * E * M".
     * If no fragment has three lines, the result starts with " * E * M".
     */
    public String getContent(){
        StringBuilder sbExample = new StringBuilder();
        List<String> listEx = new ArrayList<>(Arrays.asList(example.split("###")));
        for(String e : listEx){
            List<String> listTrans = new ArrayList<>(Arrays.asList(e.split("\n")));
            if(listTrans.size() >= 3){
                // The first piece replaces the empty builder, so the " @ " separator only goes
                // between pieces and never before the first.
                if(sbExample.length() == 0){
                    sbExample = new StringBuilder(listTrans.get(2).trim());
                } else {
                    sbExample.append(" @ ");
                    sbExample.append(listTrans.get(2).trim());
                }
            }
        }
        sbExample.append(" * ");
        sbExample.append(explain_en);
        sbExample.append(" * ");
        sbExample.append(meaning_en);
        return sbExample.toString();
    }

    /**
     * Splits the input on "*" and uses at most the first three parts, trimmed, as examples,
     * explanation and meaning. Any later parts are ignored. A part that is missing or blank leaves
     * its field unchanged.
     */
    public void convertAutotrans(String autoTrans){
        String[] arrAutotran = autoTrans.split("\\*");
        String ex = "";
        String exp = "";
        String mean = "";
        for(int i=0; i<arrAutotran.length; i++){
            if(i == 0){
                ex = arrAutotran[i].trim();
            } else if(i == 1){
                exp = arrAutotran[i].trim();
            } else if(i == 2){
                mean = arrAutotran[i].trim();
            }
        }
        if(!ex.isEmpty()){
            String[] arrEx = example.split("###");
            // Translated examples are matched by position to the fragments with at least three lines.
            String[] arrExD = ex.split("@");
            StringBuilder sbEx = new StringBuilder();
            int iD = 0;
            // Each fragment is rebuilt with only its first three lines, trimmed. Any lines past
            // the third are dropped.
            for(int i=0; i<arrEx.length; i++){
                // The "###" separator is only added once the builder holds text, so it goes
                // between rebuilt fragments.
                if(sbEx.length() > 0) sbEx.append("###");
                String[] arrTmp = arrEx[i].split("\n");
                for(int i1=0; i1<arrTmp.length; i1++){
                    if(i1 == 0) {
                        sbEx.append(arrTmp[i1].trim());
                    } else if(i1 == 2){
                        // Trace: example "a\nb\nc###d\ne\nf" with ex "C @ F" becomes "a\nb\nC
                        // (c)###d\ne\nF (f)". Once the pieces run out, the third line is kept as
                        // it was.
                        if (arrExD.length > iD) {
                            sbEx.append("\n" + arrExD[iD].trim() +" (" + arrTmp[i1].trim()+ ")");
                        } else {
                            sbEx.append("\n" + arrTmp[i1].trim());
                        }
                        iD++;
                    } else if(i1 == 1){
                        sbEx.append("\n" + arrTmp[i1].trim());
                    }
                }
            }
            this.example = sbEx.toString();
        }

        if(!exp.isEmpty()){
            // The new text goes first and the old value is kept in parentheses. For instance, exp
            // "X" with explain_en "E" gives "X (E)".
            explain_en = exp + " (" + explain_en + ")";
        }

        if(!mean.isEmpty()){
            meaning_en = mean + " (" + meaning_en + ")";
        }
    }
}
