# selection: category title, prompt, the topic (or clip) list and back
lblselectiontopic|Label||20|28|799|44|
lblselectiontopicdesc|Label||20|72|799|38|
lsttopics|ListView||20|115|870|420|
imageview1|ImageView||924|472|100|80|
cmdback|Button||881|6|138|72|Back
