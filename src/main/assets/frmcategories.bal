# categories: media type title, prompt, the category list, search and back
lblcategory|Label||20|28|799|44|
label2|Label||20|72|799|38|
lstcategories|ListView||20|115|870|420|
imageview1|ImageView||924|472|100|80|
cmdsearch|Button||799|6|71|72|Search
cmdback|Button||881|6|138|72|Back
