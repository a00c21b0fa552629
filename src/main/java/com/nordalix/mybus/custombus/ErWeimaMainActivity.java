/*
 * Screen that shows the outcome of a QR code scan. The button's click goes to
 * ScanButtonClickListener. Results are read only for request code 1 with RESULT_OK: the decoded
 * text comes from the "result" extra and the image from the "bitmap" extra.
 */
package com.nordalix.mybus.custombus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.R;

public class ErWeimaMainActivity extends Activity {
    /**
     * Must equal the request code the scan was started with, or its result is ignored in
     * onActivityResult.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    private TextView mTextView;
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decide_main);
        mTextView = (TextView) findViewById(R.id.result);
        mImageView = (ImageView) findViewById(R.id.qrcode_bitmap);
        Button mButton = (Button) findViewById(R.id.button1);

        mButton.setOnClickListener(new ScanButtonClickListener(this));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                // Cancelled scans and other result codes leave the text and image as they were.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // 显示扫描到的内容
                    mTextView.setText(bundle.getString("result"));
                    // 显示二维码图片
                    mImageView.setImageBitmap((Bitmap) data
                            .getParcelableExtra("bitmap"));
                }
                break;
        }
    }
}
