package ui.password;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every character of the text as the first character of the mask.
 */
public class MaskTransformation extends PasswordTransformationMethod{
    /**
     * Only the first character is ever shown, so this must be non-empty or every masked read
     * throws.
     */
    public String mask;
    public MaskTransformation(String mask){
        this.mask = mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A fresh wrapper is returned on each call, and it reads the live source.
        return new MaskTransformation.MaskedText(source);
    }
    public class MaskedText implements CharSequence {
        public CharSequence source;
        public MaskedText(CharSequence source){
            this.source = source;
        }
        @Override
        public char charAt(int index){
            // The index is ignored, so every position shows the same character.
            return mask.charAt(0);
        }
        @Override
        public int length(){
            return source.length();
        }
        @Override
        public CharSequence subSequence ( int start,int end ) {
            // Sub-sequences are masked the same way as the whole text.
            return new MaskedText(source.subSequence(start, end));
        }
    }
}
