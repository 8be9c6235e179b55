/*
 * Screen for editing the user's own profile. onCreate reads a UserProfile from the intent and
 * fills the name, bio, gender, birthday, city and tag widgets from it. Each field icon is switched
 * between an active and a plain image depending on whether the value is present. A new avatar
 * arrives through onActivityResult and is either sent on to ImagePicker.cropImage or decoded and
 * uploaded, with every upload reporting to uploadCallback while progress is shown. Tags are kept
 * in tagList and redrawn by addTagView. collectUserInfo copies the edited text back into userInfo.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.device.ScreenUtil;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.Metadata;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.net.UploadManager;
import com.alsario.alsario.util.BitmapUtil;
import com.alsario.alsario.util.ToastUtils;
import com.alsario.alsario.view.ImageOptionsFactory;
import com.alsario.alsario.view.ImagePicker;
import com.alsario.alsario.ui.view.TagsAutoExchangeLineViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonEditActivity extends BaseActivity {
    String tempText;
    /**
     * Tags in display order; addTagView appends to this list and rebuilds every tag view from it,
     * so the list is the single source for what is shown.
     */
    ArrayList<String> tagList = new ArrayList<String>();
    ImageView avatarView;
    EditText nameEdit;
    EditText resumeEdit;
    EditText areaEdit;
    TextView birthdayView;
    /**
     * Nickname as loaded in onCreate; stays null when the profile had no nickname.
     */
    String originalText = null;
    private RadioGroup sexGroup;
    RadioButton maleButton;
    RadioButton femaleButton;
    /**
     * Profile passed through start(); it stays null if the intent carried none, and onCreate then
     * fills no fields and draws no tags.
     */
    UserProfile userInfo;
    DisplayImageOptions avatarOptions;
    ImageView nameIcon;
    ImageView bioIcon;
    private ImageView genderIcon;
    ImageView birthdayIcon;
    ImageView locationIcon;
    ImageView tagsIcon;
    /**
     * Local path of the last image read for upload, set by handleImageResult and by the Uri branch
     * of request 1001.
     */
    private String imagePath;
    /**
     * Camera capture location used by onActivityResult when a result arrives with no Intent; each
     * branch that uses it sets it back to null afterwards.
     */
    Uri cameraUri;
    private TagsAutoExchangeLineViewGroup tagsLayout;
    /**
     * Receives the outcome of every avatar upload started from this activity, whether bitmap or
     * file.
     */
    ResultCallback uploadCallback = new PersonEditResponseHandler(this);
    private View.OnClickListener tagDeleteListener = new TagRemoveListener(this);
    private View.OnClickListener tagAddListener = new AddTagClickListener(this);

    /**
     * The profile is wrapped in an inner Bundle under "user_info", and that Bundle is stored in
     * the intent under the same key; onCreate unwraps both levels, so the two sides must change
     * together.
     */
    public static void start(Context context, UserProfile userInfo) {
        Intent intent = new Intent(context, PersonEditActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("user_info", userInfo);
        intent.putExtra("user_info", bd);
        context.startActivity(intent);
    }

    /**
     * 读取选中或拍摄的图片并上传为头像
     *
     * @param data      返回的数据
     * @param cameraUri 拍照保存的图片地址
     */
    private void handleImageResult(Intent data, Uri cameraUri) {
        // The image comes from one of two sources: a content Uri in data, resolved to a file path
        // through the MediaStore DATA column, or else the camera Uri, resolved by
        // ImagePicker.capturedPath. Any exception is logged and swallowed, so a failed read just
        // means no upload.
        try {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // 获取图片的路径
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        // Only the first row of the query is read.
                        cursor.moveToFirst();

                        // 获取图片对应的本地路径列的索引
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        // 根据索引值获取图片路径
                        this.imagePath = cursor.getString(columnIndex);
                        // The cursor is closed as soon as the path is read, before decoding and
                        // uploading start.
                        cursor.close();

                        if (!TextUtils.isEmpty(this.imagePath)) {
                            // The value 512 is passed to BitmapUtil.decodeBitmap; if decoding
                            // yields null, nothing is uploaded and no progress is shown.
                            Bitmap upImg = BitmapUtil.decodeBitmap(this.imagePath, 512);
                            if (upImg != null) {
                                UploadManager.getInstance().uploadBitmap("upload",
                                        "avatar", upImg, uploadCallback);
                                // Progress is shown only once an upload has actually been started.
                                showProgress(true);
                            }
                        } else {
                            Logger.error("PersonEditActivity", "uploadImg mImgNowPath is empty");
                        }
                    }
                }
            } else {
                if (cameraUri != null) {
                    // Camera branch: it runs only when there is no result Intent, and it decodes
                    // and uploads exactly like the gallery branch above.
                    this.imagePath = ImagePicker.capturedPath(this, cameraUri);

                    if (!TextUtils.isEmpty(this.imagePath)) {
                        Bitmap upImg = BitmapUtil.decodeBitmap(this.imagePath, 512);
                        if (upImg != null) {
                            UploadManager.getInstance().uploadBitmap("upload", "avatar",
                                    upImg, uploadCallback);
                            showProgress(true);
                        }
                    } else {
                        Logger.error("PersonEditActivity", "uploadImg mImgNowPath is empty");
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("PersonEditActivity", "uploadImg " + Log.getStackTraceString(e));
        }
    }

    /**
     * 添加标签并重建标签视图，末尾附加添加标签按钮
     *
     * @param tag 标签
     */
    final void addTagView(String tag) {
        // Every call rebuilds the whole tag group from scratch. It removes all children, appends
        // the optional new tag to tagList, then recreates the views in list order. Nothing happens
        // if tagsLayout was not found in the layout.
        if (tagsLayout != null) {
            tagsLayout.removeAllViews();

            // A null or empty tag adds nothing and only redraws; refreshTags and onCreate use this
            // to draw the group without adding.
            if (tag != null && !TextUtils.isEmpty(tag)) {
                tagList.add(tag);
            }

            if (tagList != null) {
                for (int i = 0; i < tagList.size(); i++) {
                    // Null or empty entries are skipped but keep their list position, so later ids
                    // still match indexes in tagList.
                    if (tagList.get(i) == null || TextUtils.isEmpty(tagList.get(i)))
                        continue;
                    TextView tagView = new TextView(this);
                    tagView.setGravity(Gravity.CENTER);
                    // The view id is set to the tag's index in tagList; for example, the third tag
                    // gets id 2, which ties each view to its list entry.
                    tagView.setId(i);
                    tagView.setText(tagList.get(i) + "  ");
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tagView.setTextColor(getResources().getColor(R.color.color_713B8C));
                    tagView.setBackgroundResource(R.drawable.purple_tag_bg);

                    tagView.setPadding(ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(10),
                            ScreenUtil.dpToPx(5));

                    // Tapping a tag goes to the shared tagDeleteListener; the delete icon is drawn
                    // on the right of the text.
                    tagView.setOnClickListener(tagDeleteListener);
                    Drawable drawable = getResources().getDrawable(R.mipmap.tag_delete);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set here to its minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tagView.setCompoundDrawables(null, null, drawable, null);

                    tagsLayout.addView(tagView);
                }
            }

            // The add button is appended after the loop, so it is always the last child, even when
            // tagList is empty.
            if (tagsLayout != null) {
                TextView tagView = new TextView(this);
                tagView.setGravity(Gravity.CENTER);
                tagView.setText(getResources().getString(R.string.person_tag_plus_str) + "  ");
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tagView.setTextColor(getResources().getColor(R.color.color_grey_999999));
                tagView.setBackgroundResource(R.drawable.grey_tag_bg);

                tagView.setPadding(ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(10),
                        ScreenUtil.dpToPx(5));

                tagView.setOnClickListener(tagAddListener);
                Drawable drawable = getResources().getDrawable(R.mipmap.tag_add);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tagView.setCompoundDrawables(null, null, drawable, null);

                tagsLayout.addView(tagView);
            }
        }
    }

    // 将输入框中的内容写回用户信息
    static void collectUserInfo(PersonEditActivity activity) {
        // The nickname is copied as is, even when empty.
        activity.userInfo.nickname = activity.nameEdit.getText().toString();
        // An empty bio or city is stored as null, while an empty birthday leaves the previous
        // userInfo.birthday in place.
        if (!TextUtils.isEmpty(activity.resumeEdit.getText())) {
            activity.userInfo.headlineText = activity.resumeEdit.getText().toString();
        } else {
            activity.userInfo.headlineText = null;
        }
        if (!TextUtils.isEmpty(activity.birthdayView.getText())) {
            activity.userInfo.birthday = activity.birthdayView.getText().toString();
        }
        if (!TextUtils.isEmpty(activity.areaEdit.getText())) {
            activity.userInfo.city = activity.areaEdit.getText().toString();
        } else {
            activity.userInfo.city = null;
        }
    }

    /**
     * Redraws the tag views from tagList without adding a tag.
     */
    static void refreshTags(PersonEditActivity activity) {
        activity.addTagView(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result except RESULT_CANCELED is handled; the superclass is called afterwards for
        // all results.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1000:
                    // Request 1000 hands the image to ImagePicker.cropImage. A returned Uri is
                    // used first, then a bitmap in the "data" extra; with no result Intent, the
                    // camera Uri is cropped instead.
                    if (data != null) {
                        Uri originalUri = data.getData();

                        if (originalUri != null) {
                            ImagePicker.cropImage(this, originalUri, null);
                        } else {
                            Bitmap bitmap = data.getParcelableExtra("data");
                            if (bitmap != null) {
                                ImagePicker.cropImage(this, null, bitmap);
                            }
                        }
                    } else {
                        if (cameraUri != null) {
                            ImagePicker.cropImage(this, cameraUri, null);
                            // Cleared so that a later result cannot crop the same capture again.
                            cameraUri = null;
                        }
                    }
                    break;
                case 1001:
                    // Request 1001 uploads the result. A bitmap in the "data" extra is used first,
                    // then a file named by the "filePath" extra, decoded at reduced size. When the
                    // Intent has no extras, its Uri path is uploaded as a file.
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap icon = extras.getParcelable("data");
                            if (icon == null) {
                                String path = extras.getString("filePath");
                                if (!TextUtils.isEmpty(path)) {
                                    // 更改获得的图片大小
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // The first decode reads only the image dimensions into
                                    // options, without loading any pixels.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(path, options);
                                    // 获得取景框的高宽
                                    int ww = 400, wh = 600;
                                    int h = options.outHeight;
                                    int w = options.outWidth;
                                    int inSampleSize = 1;
                                    // The sample size is the shorter side divided by the matching
                                    // limit, rounded, and applies only when a side exceeds
                                    // 400x600. For example, a 1200x900 image has w > h, so it gets
                                    // round(900/600) = round(1.5) = 2 and decodes to 600x450; a
                                    // 300x500 image keeps 1.
                                    if (h > wh || w > ww) {
                                        if (w > h) {
                                            inSampleSize = Math.round((float) h / (float) wh);
                                        } else {
                                            inSampleSize = Math.round((float) w / (float) ww);
                                        }
                                    }
                                    options.inSampleSize = inSampleSize;
                                    // The second decode loads pixels at the chosen sample size.
                                    options.inJustDecodeBounds = false;

                                    icon = BitmapFactory.decodeFile(path, options);
                                }
                            }

                            if (icon != null) {
                                UploadManager.getInstance()
                                        .uploadBitmap("upload", "avatar", icon,
                                                uploadCallback);
                                showProgress(true);
                            }
                        } else {
                            Uri originalUri = data.getData();
                            if (originalUri != null) {
                                // The Uri's path component is used directly as the file path for
                                // uploadFile; a null path shows a failure toast instead.
                                imagePath = originalUri.getPath();
                                if (imagePath != null) {
                                    UploadManager.getInstance()
                                            .uploadFile("upload", "avatar",
                                                    imagePath, uploadCallback);
                                    showProgress(true);
                                } else {
                                    ToastUtils.showCustomToastRes(PersonEditActivity.this, R.string.ex_get_img_failure);
                                }
                            }
                        }
                    } else {
                        // With no result Intent, the camera Uri goes back to cropping rather than
                        // being uploaded.
                        if (cameraUri != null) {
                            ImagePicker.cropImage(this, cameraUri, null);
                            cameraUri = null;
                        }
                    }
                    break;
                case 1002:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        // The new tag arrives in "tag_str". A non-empty value lights the tags icon
                        // and is appended and redrawn; an empty value only resets the icon.
                        String resultValue = extras.getString("tag_str");
                        if (!TextUtils.isEmpty(resultValue)) {
                            tagsIcon.setImageResource(R.mipmap.field_tags_active);
                            addTagView(resultValue);
                        } else {
                            tagsIcon.setImageResource(R.mipmap.field_tags);
                        }
                    }
                    break;
                case 1003:
                    if (data != null) {
                        // Request 1003 skips cropping and uploads directly through
                        // handleImageResult, using the camera Uri only when no Intent came back.
                        handleImageResult(data, null);
                    } else {
                        if (cameraUri != null) {
                            handleImageResult(null, cameraUri);
                            cameraUri = null;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit);
        Intent intent = getIntent();
        // The profile is unwrapped in the same two levels start() used; if any level is missing,
        // userInfo stays null and the whole field-filling block below is skipped.
        if (intent != null) {
            Bundle bd = intent.getBundleExtra("user_info");
            if (bd != null) {
                Serializable s = bd.getSerializable("user_info");
                if (s != null) {
                    userInfo = (UserProfile) s;
                }
            }
        }

        nameIcon = (ImageView) findViewById(R.id.iv_name);
        bioIcon = (ImageView) findViewById(R.id.iv_field_bio);
        genderIcon = (ImageView) findViewById(R.id.iv_field_gender);
        birthdayIcon = (ImageView) findViewById(R.id.iv_field_birthday);
        locationIcon = (ImageView) findViewById(R.id.iv_field_location);
        tagsIcon = (ImageView) findViewById(R.id.iv_field_tags);

        areaEdit = (EditText) findViewById(R.id.tv_area);
        resumeEdit = (EditText) findViewById(R.id.tv_resume);
        avatarView = (ImageView) findViewById(R.id.iv_icon);
        sexGroup = (RadioGroup) findViewById(R.id.radiogroup_sex);
        sexGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
        maleButton = (RadioButton) findViewById(R.id.rg_btn_male);
        femaleButton = (RadioButton) findViewById(R.id.rg_btn_female);
        nameEdit = (EditText) findViewById(R.id.tv_name);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        tagsLayout = (TagsAutoExchangeLineViewGroup) findViewById(R.id.tags_list_lay);

        // 出生日期
        findViewById(R.id.rl_birthday).setOnClickListener(new BirthdayPickerClickListener(this));
        // 头像
        findViewById(R.id.iv_icon).setOnClickListener(new AvatarPickClickListener(this));

        // Display options used below when loading the avatar URL into avatarView.
        avatarOptions = ImageOptionsFactory.createOptions(200, R.mipmap.bg_auth_logo);

        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                ImageLoader.getInstance().displayImage(userInfo.avatar, avatarView,
                        avatarOptions, null);
            }

            tagsIcon = (ImageView) findViewById(R.id.iv_field_tags);
            if (!TextUtils.isEmpty(userInfo.nickname)) {
                nameEdit.setText(userInfo.nickname);
                nameIcon.setImageResource(R.mipmap.field_name_active);
                originalText = userInfo.nickname;
            } else {
                nameIcon.setImageResource(R.mipmap.field_name);
            }
            nameEdit.setOnFocusChangeListener(new NameFocusListener(this));

            if (!TextUtils.isEmpty(userInfo.headlineText)) {
                resumeEdit.setText(userInfo.headlineText);
                bioIcon.setImageResource(R.mipmap.field_bio_active);
            } else {
                bioIcon.setImageResource(R.mipmap.field_bio);
            }
            resumeEdit.setOnFocusChangeListener(new BioFocusListener(this));
            // Only the exact strings "male" and "female" check a button. The checked button gets
            // dark text and the other grey; any other value leaves both as the layout defines
            // them.
            if (!TextUtils.isEmpty(userInfo.gender)) {
                if (userInfo.gender.equals("male")) {
                    maleButton.setChecked(true);
                    maleButton.setTextColor(getResources().getColor(R.color.color_black_363636));

                    femaleButton.setChecked(false);
                    femaleButton.setTextColor(getResources().getColor(R.color.color_grey_999999));
                } else if (userInfo.gender.equals("female")) {
                    maleButton.setChecked(false);
                    maleButton.setTextColor(getResources().getColor(R.color.color_grey_999999));

                    femaleButton.setChecked(true);
                    femaleButton.setTextColor(getResources().getColor(R.color.color_black_363636));
                }
            }
            // The gender icon is shown as active whatever the gender value is.
            genderIcon.setImageResource(R.mipmap.field_gender_active);
            if (!TextUtils.isEmpty(userInfo.birthday)) {
                birthdayView.setText(userInfo.birthday);
                birthdayIcon.setImageResource(R.mipmap.field_birthday_active);
            } else {
                birthdayIcon.setImageResource(R.mipmap.field_birthday);
            }
            birthdayView.setOnFocusChangeListener(new BirthdayFocusListener(this));
            if (!TextUtils.isEmpty(userInfo.city)) {
                areaEdit.setText(userInfo.city);
                locationIcon.setImageResource(R.mipmap.field_location_active);
            } else {
                locationIcon.setImageResource(R.mipmap.field_location);
            }
            areaEdit.setOnFocusChangeListener(new LocationFocusListener(this));
            // Each non-empty tag value goes through addTagView, which redraws the whole group on
            // each call. With no tag list or an empty one, addTagView(null) still draws the add
            // button.
            List<Metadata> tagsTemp = userInfo.tags;
            if (tagsTemp != null) {
                if (tagsTemp.size() > 0) {
                    for (int j = 0; j < tagsTemp.size(); j++) {
                        if (!TextUtils.isEmpty(tagsTemp.get(j).value)) {
                            addTagView(tagsTemp.get(j).value);
                        }
                    }
                    tagsIcon.setImageResource(R.mipmap.field_tags_active);
                } else {
                    addTagView(null);
                    tagsIcon.setImageResource(R.mipmap.field_tags);
                }
            } else {
                addTagView(null);
                tagsIcon.setImageResource(R.mipmap.field_tags);
            }
        }

        // initHeader runs before the title and right-hand text are set. rightText is made visible
        // and given the save listener only when it is non-null.
        initHeader();
        setTitleText(getResources().getString(R.string.person_edit_title));
        setRightText(getResources().getString(R.string.person_setting_done_str));

        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(new PersonEditSaveListener(this));
        }
    }
}
