package com.bravadex.WelvoNex;

public final class R {
	public static final class styleable {
		public static final int CustomImageView_borderRadius = 0;
		public static final int CustomImageView_type = 1;
		public static final int CustomImageView_src = 2;
		public static final int CropImageView_guidelines = 0;
		public static final int CropImageView_fixAspectRatio = 1;
		public static final int CropImageView_aspectRatioX = 2;
		public static final int CropImageView_aspectRatioY = 3;
		public static final int CropImageView_imageResource = 4;
		public static final int scrollText_animationDuration = 0;
		/**
		 * FlowLayout Attributes
		 */
		public static final int FlowLayout_horizontalSpacing = 0;
		public static final int FlowLayout_verticalSpacing = 1;
		public static final int FlowLayout_orientation = 2;
		public static final int FlowLayout_debugDraw = 3;
		
		
		public static final int FlowLayout_LayoutParams_layout_newLine = 0;
		public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
		public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
		
		public static final int roundedimageview_border_thickness = 0;
		public static final int roundedimageview_border_inside_color = 1;
		public static final int roundedimageview_border_outside_color = 2;
		public static final int NumberPicker_normalTextColor = 0;
		public static final int NumberPicker_normalTextSize = 1;
		public static final int NumberPicker_selecredTextColor = 2;
		public static final int NumberPicker_selecredTextSize = 3;
		public static final int NumberPicker_unitHight = 4;
		public static final int NumberPicker_itemNumber = 5;
		public static final int NumberPicker_lineColor = 6;
		public static final int NumberPicker_maskHight = 7;
		public static final int NumberPicker_noEmpty = 8;
		public static final int NumberPicker_isEnable = 9;
		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
		public static final int View_id=0x00000000;
		public static final int View_tag=0x00000001;
		public static final int View_scrollX=0x00000002;
		public static final int View_scrollY=0x00000003;
		public static final int View_padding=0x00000004;
		public static final int View_paddingLeft=0x00000005;
		public static final int View_paddingTop=0x00000006;
		public static final int View_paddingRight=0x00000007;
		public static final int View_paddingBottom=0x00000008;
		public static final int View_paddingStart=0x00000009;
		public static final int View_paddingEnd=0x0000000a;
		public static final int View_focusable=0x0000000b;
		public static final int View_focusableInTouchMode=0x0000000c;
		public static final int View_visibility=0x0000000d;
		public static final int View_fitsSystemWindows=0x0000000e;
		public static final int View_scrollbars=0x0000000f;
		public static final int View_scrollbarStyle=0x00000010;
		public static final int View_isScrollContainer=0x00000011;
		public static final int View_fadeScrollbars=0x00000012;
		public static final int View_scrollbarFadeDuration=0x00000013;
		public static final int View_scrollbarDefaultDelayBeforeFade=0x00000014;
		public static final int View_scrollbarSize=0x00000015;
		public static final int View_scrollbarThumbHorizontal=0x00000016;
		public static final int View_scrollbarThumbVertical=0x00000017;
		public static final int View_scrollbarTrackHorizontal=0x00000018;
		public static final int View_scrollbarTrackVertical=0x00000019;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack=0x0000001a;
		public static final int View_scrollbarAlwaysDrawVerticalTrack=0x0000001b;
		public static final int View_fadingEdge=0x0000001c;
		public static final int View_requiresFadingEdge=0x0000001d;
		public static final int View_fadingEdgeLength=0x0000001e;
		public static final int View_nextFocusLeft=0x0000001f;
		public static final int View_nextFocusRight=0x00000020;
		public static final int View_nextFocusUp=0x00000021;
		public static final int View_nextFocusDown=0x00000022;
		public static final int View_nextFocusForward=0x00000023;
		public static final int View_clickable=0x00000024;
		public static final int View_longClickable=0x00000025;
		public static final int View_saveEnabled=0x00000026;
		public static final int View_filterTouchesWhenObscured=0x00000027;
		public static final int View_drawingCacheQuality=0x00000028;
		public static final int View_keepScreenOn=0x00000029;
		public static final int View_duplicateParentState=0x0000002a;
		public static final int View_minHeight=0x0000002b;
		public static final int View_minWidth=0x0000002c;
		public static final int View_soundEffectsEnabled=0x0000002d;
		public static final int View_hapticFeedbackEnabled=0x0000002e;
		public static final int View_contentDescription=0x0000002f;
		public static final int View_onClick=0x00000030;
		public static final int View_overScrollMode=0x00000031;
		public static final int View_alpha=0x00000032;
		public static final int View_translationX=0x00000033;
		public static final int View_translationY=0x00000034;
		public static final int View_transformPivotX=0x00000035;
		public static final int View_transformPivotY=0x00000036;
		public static final int View_rotation=0x00000037;
		public static final int View_rotationX=0x00000038;
		public static final int View_rotationY=0x00000039;
		public static final int View_scaleX=0x0000003a;
		public static final int View_scaleY=0x0000003b;
		public static final int View_verticalScrollbarPosition=0x0000003c;
		public static final int View_layerType=0x0000003d;
		public static final int View_layoutDirection=0x0000003e;
		public static final int View_textDirection=0x0000003f;
		public static final int View_textAlignment=0x00000040;
		public static final int View_importantForAccessibility=0x00000041;
		public static final int View_accessibilityFocusable=0x00000042;
		public static final int AbsListView_listSelector=0x00000000;
		public static final int AbsListView_drawSelectorOnTop=0x00000001;
		public static final int AbsListView_stackFromBottom=0x00000002;
		public static final int AbsListView_scrollingCache=0x00000003;
		public static final int AbsListView_textFilterEnabled=0x00000004;
		public static final int AbsListView_transcriptMode=0x00000005;
		public static final int AbsListView_cacheColorHint=0x00000006;
		public static final int AbsListView_fastScrollEnabled=0x00000007;
		public static final int AbsListView_smoothScrollbar=0x00000008;
		public static final int AbsListView_choiceMode=0x00000009;
		public static final int AbsListView_fastScrollAlwaysVisible=0x0000000a;
		public static final int ViewGroup_animateLayoutChanges=0x00000000;
		public static final int ViewGroup_clipChildren=0x00000001;
		public static final int ViewGroup_clipToPadding=0x00000002;
		public static final int ViewGroup_layoutAnimation=0x00000003;
		public static final int ViewGroup_animationCache=0x00000004;
		public static final int ViewGroup_persistentDrawingCache=0x00000005;
		public static final int ViewGroup_alwaysDrawnWithCache=0x00000006;
		public static final int ViewGroup_addStatesFromChildren=0x00000007;
		public static final int ViewGroup_descendantFocusability=0x00000008;
		public static final int ViewGroup_splitMotionEvents=0x00000009;
		public static final int ListView_dividerHeight=0x00000000;
		public static final int ListView_headerDividersEnabled=0x00000001;
		public static final int ListView_footerDividersEnabled=0x00000002;
		public static final int ListView_overScrollHeader=0x00000003;
		public static final int ListView_overScrollFooter=0x00000004;
		public static final int[] NumberPicker={
				0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
				0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,0x7f01002a};
		
		/** Attributes that can be used with a FlowLayout. */
		public static final int[] FlowLayout = 
			{
				0x7f01002b,
				0x7f01002c,
				0x7f01002d,
				0x7f01002e
			};
		
		/** Attributes that can be used with a FlowLayout_LayoutParams. */
		public static final int[] FlowLayout_LayoutParams = 
			{
				0x7f01002f,
				0x7f010030,
				0x7f010031
			};
		
		public static final int[] CustomImageView = { 0x7f010038, 0x7f010039, 0x7f01003a };
		public static final int[] scrollText = { 0x7f010032 };
		public static final int[] roundedimageview = { 0x7f01001e,
				0x7f01001f, 0x7f010020 };
		public static final int[] CropImageView = { 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037 };
		public static final int[] AbsListView = {
				0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091,
				0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096,
				0x7f010097, 0x7f010098 };
		public static final int[] PinterestLikeAdapterView = { 0x7f01003d, 0x7f01003e, 0x7f01003f,
				0x7f010040 };
		public static final int[] ListView = {
				0x7f010099, 0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d };
		public static final int[] View = { 0x7f010041, 0x7f010042,
				0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
				0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
				0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
				0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
				0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
				0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060,
				0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065,
				0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a,
				0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f,
				0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074,
				0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079,
				0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e,
				0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083 };
		public static final int[] ViewGroup = { 0x7f010084, 0x7f010085,
				0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089, 0x7f01008a,
				0x7f01008b, 0x7f01008c, 0x7f01008d };

	}
}
