/*
 * JNA structure mappings for native liveness data: a captured video frame, a 2D float point, an
 * integer rectangle and a per-face result. Instances built from a Pointer read native memory at
 * once, and Structure.toArray maps further elements after them, so each getFieldOrder list and its
 * field types must match the native layout byte for byte. The copy() methods build fresh
 * structures from the Java field values, and clone() delegates to them.
 */
package com.sensetime.stlivenesslibrary;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public interface LivenessBridge extends Library {
    class CvFinanceFrame extends Structure {
        // field names must match getFieldOrder() for JNA
        public Pointer image;
        public int length;
        public int motion;
        
        /**
         * Not listed in getFieldOrder, so JNA neither reads nor writes it; only the Pointer
         * constructor and copy() fill it.
         */
        private byte[] data;
        public CvFinanceFrame() {
            super();
        }

        public byte[] getImageData(){
            return data;
        }
        @Override
        protected List getFieldOrder() {
            return Arrays.asList("image", "length", "motion");
        }

        /**
         * read() must run before getByteArray, because image and length are only valid once the
         * native fields are loaded; the byte copy lets the pixels outlive the native buffer.
         */
        public CvFinanceFrame(Pointer pointer) {
            super(pointer);
            read();
            data = image.getByteArray(0L, length);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public CvFinanceFrame copy(){
            CvFinanceFrame bean = new CvFinanceFrame();
            bean.data = this.data;
            bean.length = this.length;
            bean.motion = this.motion;
            return bean;
        }
    }

    class cv_pointf_t extends Structure {
        public float x;
        public float y;

        public cv_pointf_t() {
            super();
        }

        @Override
        protected List getFieldOrder() {
            return Arrays.asList("x", "y");
        }
    }

    class cv_rect_t extends Structure {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public cv_rect_t() {
            super();
        }

        @Override
        protected List getFieldOrder() {
            return Arrays.asList("left", "top", "right", "bottom");
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public cv_rect_t copy() {
            cv_rect_t bean = new cv_rect_t();
            bean.left = this.left;
            bean.top = this.top;
            bean.right = this.right;
            bean.bottom = this.bottom;
            return bean;
        }
    }

    class cv_finance_t extends Structure {
        // field names must match getFieldOrder() for JNA
        public cv_rect_t rect;
        public float score;
        /**
         * Must hold exactly 21 elements, because JNA sizes the inline array from this instance, so
         * the struct size and the toArray stride depend on it.
         */
        public cv_pointf_t[] points_array = new cv_pointf_t[21];
        public int points_count;
        public int yaw;
        public int pitch;
        public int roll;
        public int eye_dist;
        public int ID;

        public cv_finance_t() {
            super();
        }

        @Override
        protected List getFieldOrder() {

            return Arrays.asList("rect", "score", "points_array",
                    "points_count", "yaw", "pitch", "roll", "eye_dist", "ID");
        }

        /**
         * Reads the first face at pointer; toArray on this instance then maps the following faces
         * at struct-size offsets.
         */
        public cv_finance_t(Pointer pointer) {
            super(pointer);
            read();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public cv_finance_t copy() {
            cv_finance_t bean = new cv_finance_t();
            // The rectangle goes into a new cv_rect_t, so the copy's rect is separate from this
            // one.
            bean.rect = rect.copy();
            bean.score = this.score;
            bean.points_array = this.points_array;
            bean.points_count = this.points_count;
            bean.yaw = this.yaw;
            bean.pitch = this.pitch;
            bean.roll = this.roll;
            bean.eye_dist = this.eye_dist;
            bean.ID = this.ID;
            return bean;
        }
    }
}
