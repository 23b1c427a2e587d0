# frmTopics: picture/favourite browser header (1024x552 design, dip); the module adds the cover flow below
label1|Label||20|28|799|44|Topics
label2|Label||0|530|1024|22|
imageview1|ImageView||944|472|80|80|
cmdback|Button||881|6|138|72|Back
